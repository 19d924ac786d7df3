package com.melravex.bicycleshop.entity;

/**
 * TFS上传单张图片接口
 * 
 */
public class SingleImg {
}
