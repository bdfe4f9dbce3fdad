// Stands in for the overseas ads SDK's mix-ad material entity.
package com.ixtavio.overseas.ad.biz.mix.interapi.entity;

public class Material {
}
