/*
 * Marker type that adds no members to IReportEntity.
 */
package com.ixtavio.overseas.ad.api;

public interface IAdEntity extends IReportEntity {
}
