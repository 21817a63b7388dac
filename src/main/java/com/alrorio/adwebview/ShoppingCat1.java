package com.alrorio.adwebview;

/**
 * 一级购物分类，ADBean中作为分类列表的元素类型
 */
public class ShoppingCat1 {
}
