package com.melravex.bicycleshop.entity.insurance;

/**
 * 审核步骤状态
 * 
 */
public class StepStatus {
	/**
	 * ReviewHandler checks these in order: holder info, then images, then the site check.
	 */
	public int holderInfoReviewStatus; // 个人资料审核状态 0:待审核, 1:已通过, 2:待重交
	public int imgReviewStatus; // 图片审核状态 0:待审核, 1:已通过, 2:待重交
	public int finalEvaStatus; // 现场看车审核状态 0:待审核, 1:已通过, 2:待重交
}
