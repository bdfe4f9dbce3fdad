// Stands in for the overseas ads SDK's extra video data of a mix ad.
package com.ixtavio.overseas.ad.biz.mix.interapi.entity;

public class ExtVideoData {
}
