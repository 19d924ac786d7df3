/*
 * Runs the shop submit inside the request's execute: it prepares and uploads the images, then
 * posts the form to the store create or update endpoint. imagePaths must hold exactly 8 entries
 * (license, ID front, ID back, five shop photos); otherwise message 2 is sent and nothing is
 * posted. Uploads resume from the fragment's uploadIndex, and setImagePath stores the results in
 * uploadedUrls and uploadedShopImages. A failure in either stage sends message 0 and is reported,
 * and a completed post sends message 1 with the server's JSON.
 */
package com.melravex.bicycleshop.view.qualification;

import android.os.Message;

import com.taltatia.lib.http.HttpRequest;
import com.taltatia.lib.http.RequestCallback;
import com.taltatia.lib.http.HttpHelper;
import com.melravex.bicycleshop.map.LocationHelper;
import com.melravex.bicycleshop.util.AppConfig;
import com.melravex.bicycleshop.util.CityDao;
import com.melravex.bicycleshop.util.CommonUtils;
import com.melravex.bicycleshop.util.ErrorReporter;
import com.melravex.bicycleshop.util.JsonUtils;
import com.melravex.bicycleshop.util.LogUtils;

import java.util.HashMap;
import java.util.Map;

class SubmitCallback implements RequestCallback {
	SubmitCallback(ShopRegisterFragment shopFragment){
		this.shopFragment = shopFragment;
	}
	
	final ShopRegisterFragment shopFragment;

	@Override
	public void execute(HttpRequest request) {
		try {
			//压缩图片
			shopFragment.prepareImages();
			if (shopFragment.imagePaths.length != 8) {
				shopFragment.handler.sendEmptyMessage(2);
				return;
			}
			// Allocated once and kept across submits, so slots 0 to 2 filled by an earlier run
			// survive a resumed upload.
			if (shopFragment.uploadedUrls == null) {
				shopFragment.uploadedUrls = new String[shopFragment.imagePaths.length];
			}
			for (int i = shopFragment.uploadIndex; i < shopFragment.imagePaths.length; i++) {
				if (shopFragment.uploadedUrls.length == i) {
					continue;
				}
				// Recording the index before the upload lets a later submit restart from the image
				// that failed.
				shopFragment.uploadIndex = i;
				// Only paths containing "yunqi" are uploaded; the rest go to setImagePath as they
				// are.
				if (shopFragment.imagePaths[i].contains("yunqi")) {
					String result = HttpHelper.upload(shopFragment.currentTask, AppConfig.UPLOAD_URL,
							shopFragment.imagePaths[i]);
					LogUtils.log(request.getUrl() + "--" + request.getName(),
							"result=" + result);
					// The image URL is the "result" field of the upload response.
					String imgUrl = JsonUtils.getString(result,
							"result");

					shopFragment.uploadedUrls[i] = imgUrl;
					shopFragment.setImagePath(i,imgUrl);
				}else{
					shopFragment.setImagePath(i, shopFragment.imagePaths[i]);
				}
				
			}
		} catch (Exception e) {
			shopFragment.handler.sendEmptyMessage(0);
			ErrorReporter.report(e);
			return;
		}
		// 完善店铺信息
		try {
			String editShop;
			// editMode 1, set by loadShopInfo, picks update.do and adds storeId; otherwise
			// create.do is used.
			if (shopFragment.editMode==1) {
				editShop=AppConfig.SERVER_URL + "/outlet/store/update.do";
			} else {
				editShop=AppConfig.SERVER_URL + "/outlet/store/create.do";
			}
			Map<String, Object> params = new HashMap<String, Object>();
			if(shopFragment.editMode==1){
				params.put("storeId", shopFragment.storeId);
			}
			
			// With any count of uploaded shop images other than five, only a toast is shown:
			// nothing is posted and no handler message is sent.
			if (shopFragment.uploadedShopImages.size()!=5) {
				CommonUtils.showLongToast(shopFragment.getActivity(), "请重新选择车店图片,图片上传出现问题!");
			} else {
				params.put("descImgs", shopFragment.uploadedShopImages);// 门店图片
				params.put("storeName", shopFragment.storeName);// 店铺名称
				params.put("lng", shopFragment.lng);
				params.put("lat", shopFragment.lat);
				if (shopFragment.brands!=null&&!shopFragment.brands.isEmpty()) {
					params.put("brands", shopFragment.brands);
				}
				// The province chosen with the shop location; without one, the device's current one.
				params.put("provCode", !CommonUtils.isBlank(shopFragment.province) ? shopFragment.province
						: shopFragment.activity.locationHelper.getPosition().getProvince());
				// The city code comes from the city name extracted from city, which the location
				// picker or the stored address supplies.
				params.put("cityCode", CityDao.queryCityCode(
														shopFragment.activity,
														LocationHelper
																.extractCity(shopFragment.city)));// 城市id
				params.put("address", shopFragment.address);// 详细地址
				params.put("lccImg", shopFragment.uploadedUrls[0]);// 营业执照
				params.put("idFrontImg", shopFragment.uploadedUrls[1]);// 身份证照片面
				params.put("idBackImg", shopFragment.uploadedUrls[2]);// 身份证照片反
				params.put("workTime", shopFragment.startTimeView.getText()
						.toString()
						+ "-"
						+ shopFragment.endTimeView.getText().toString());// 营业时间
				params.put("telephone", shopFragment.telephone);// 手机
				params.put("storeKeeperName", shopFragment.keeperName);// 联系人姓名
				params.put("storeKeeperGender", shopFragment.keeperGender);// 性别

				params.put("storeKeeperIdCode", shopFragment.keeperIdCode);// 身份证号
				
				params.put("description",shopFragment.description);//店铺描述
				params.put("alipayAccount",shopFragment.alipayAccount);//支付宝账号
				params.put("alipayName", shopFragment.alipayName);//户名
				// 0 means the ID code never yielded a birth date, so the field is left out.
				if(shopFragment.keeperBirth!=0){
					params.put("storeKeeperBirth", shopFragment.keeperBirth);// 出生年月
				}
				String json = HttpHelper.post(shopFragment.currentTask, editShop,
						JsonUtils.toJson2(params));
				LogUtils.logResult(request, json);
				Message message = Message.obtain();
				message.obj = json;
				message.what = 1;
				// Code 1 carries the response JSON in obj.
				shopFragment.handler.sendMessage(message);
			}
		} catch (Exception e) {
			shopFragment.handler.sendEmptyMessage(0);
			LogUtils.logError(request, e);
			ErrorReporter.report(e);
			return;
		}

	}
}
