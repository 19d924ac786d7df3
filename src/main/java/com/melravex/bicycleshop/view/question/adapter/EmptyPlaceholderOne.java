package com.melravex.bicycleshop.view.question.adapter;

/**
 * 占位类，无特殊作用，请忽略
 */
class EmptyPlaceholderOne {
}
