/*
 * Abstract description of one media material file: id, remote URL, local path, cached flag, MD5,
 * size in bytes and aspect ratio. It also holds one shared type code.
 */
package com.ixtavio.feed.nativead;

/**
 * 多媒体物料(素材)文件抽象
 */
public abstract class Material {

  /**
   * 返回文件标识
   */
  public abstract int getId();


  /**
   * 素材Url
   */
  public abstract String getUrl();


  /**
   * 返回文件完整的本地路径
   */
  public abstract String getFilePath();


  /**
   * 物料是否已经缓存
   */
  public abstract boolean isValid();

  /**
   * 物料Md5校验值
   */
  public abstract String getMd5();

  /**
   * @return 素材文件大小，单位：Bytes
   */
  public abstract long getSize();

  /**
   * @return 素材宽高比例
   */
  public abstract float getAspectRatio();

  /**
   * Video file type code, 2. Because the field is static, every Material shares this one value.
   */
  public static int FILE_TYPE_VIDEO = 2;
}
