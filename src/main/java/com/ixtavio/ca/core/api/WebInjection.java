package com.ixtavio.ca.core.api;

 /**
  * WEB注入能力
  */
 public abstract class WebInjection {
 }
