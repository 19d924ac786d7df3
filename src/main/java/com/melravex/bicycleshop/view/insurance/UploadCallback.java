/*
 * Runs the upload once the request created in startUpload executes. It validates and compresses
 * the photos, then sends them in five batches to the multi-file endpoint. Each batch's returned
 * URLs go into the matching group list on the fragment before postPhotoUrls takes over. Progress
 * is kept in the fragment's uploadStage, so a later run resumes at the batch that failed; failures
 * reach uploadHandler as message 0.
 */
package com.melravex.bicycleshop.view.insurance;

import com.taltatia.lib.http.HttpRequest;
import com.taltatia.lib.http.RequestCallback;
import com.taltatia.lib.http.HttpHelper;
import com.melravex.bicycleshop.entity.ImgLoadList;
import com.melravex.bicycleshop.util.AppConfig;
import com.melravex.bicycleshop.util.ErrorReporter;
import com.melravex.bicycleshop.util.JsonUtils;
import com.melravex.bicycleshop.util.LogUtils;

import java.util.ArrayList;

class UploadCallback implements RequestCallback {

    final PhotoUploadFragment fragment;

    UploadCallback(PhotoUploadFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void execute(HttpRequest request) {
        // validatePhotos has already sent its own message on failure, so this only stops.
        if (!fragment.validatePhotos()) {
            return;
        }
        String reply;
        // 分五批上传,从上次失败的批次继续
        for (int i = fragment.uploadStage; i < 5; i++) {
            try {
                fragment.uploadList = new ArrayList<>();

                // Saved before the request, so a failure leaves uploadStage at this batch.
                fragment.uploadStage = i;
                switch (i) {
                    // When photoFull, pathArray is sliced into 3, 2, 2, 2, 2 entries (indices
                    // 0-10); otherwise into 3, 2, 1, 2, 2 (indices 0-9). For example, 6 empty
                    // slots including slot 9 leave 10 paths, which the second split covers
                    // exactly.
                    case 0:
                        for (int h = 0; h < 3; h++) {
                            fragment.uploadList.add(fragment.pathArray[h]);
                        }
                        break;
                    case 1:
                        for (int h = 3; h < 5; h++) {
                            fragment.uploadList.add(fragment.pathArray[h]);
                        }
                        break;
                    case 2:
                        if (fragment.photoFull) {
                            for (int h = 5; h < 7; h++) {
                                fragment.uploadList.add(fragment.pathArray[h]);
                            }
                        } else {
                            for (int h = 5; h < 6; h++) {
                                fragment.uploadList.add(fragment.pathArray[h]);
                            }
                        }
                        break;
                    case 3:
                        if (fragment.photoFull) {
                            for (int h = 7; h < 9; h++) {
                                fragment.uploadList.add(fragment.pathArray[h]);
                            }
                        } else {
                            for (int h = 6; h < 8; h++) {
                                fragment.uploadList.add(fragment.pathArray[h]);
                            }
                        }
                        break;
                    case 4:
                        if (fragment.photoFull) {
                            for (int h = 9; h < 11; h++) {
                                fragment.uploadList.add(fragment.pathArray[h]);
                            }
                        } else {
                            for (int h = 8; h < 10; h++) {
                                fragment.uploadList.add(fragment.pathArray[h]);
                            }
                        }
                        break;

                }
                // Each batch is a separate multi-file upload on the fragment's request. The reply
                // is parsed into ImgLoadList, whose result list is later sent as image URLs.
                reply = HttpHelper.uploadFiles(fragment.uploadRequest, AppConfig.MULTI_UPLOAD_URL, fragment.uploadList.toArray(new String[fragment.uploadList.size()]));
                LogUtils.log(request.getTag() + "--" + request.getName(), "result=" + reply);
                fragment.loadList = JsonUtils.fromJson2(reply, ImgLoadList.class);

                switch (i) {
                    case 0:
                        // Each batch writes only its own group, so results of earlier successful
                        // batches survive a failure and are reused on resume.
                        fragment.firstGroup = (ArrayList<String>) fragment.loadList.result;
                        break;
                    case 1:
                        fragment.secondGroup = (ArrayList<String>) fragment.loadList.result;
                        break;
                    case 2:
                        fragment.thirdGroup = (ArrayList<String>) fragment.loadList.result;
                        break;
                    case 3:
                        fragment.fourthGroup = (ArrayList<String>) fragment.loadList.result;
                        break;
                    case 4:
                        fragment.fifthGroup = (ArrayList<String>) fragment.loadList.result;
                        break;
                }
            } catch (Exception e) {
                LogUtils.log(request.getTag() + "--" + request.getName(), "请求失败：" + e.getMessage() + fragment.uploadStage);
                ErrorReporter.report(e);
                fragment.uploadHandler.sendEmptyMessage(0);
                return;
            }
        }
        // Reached only after all five batches succeed.
        fragment.postPhotoUrls(fragment.uploadRequest);
    }
}
