/*
 * Exercises the photo upload paths for rejected photos on an existing policy and for a new policy
 * reached through a scanned code, using either the camera or the album picker. Jobs.storage runs
 * before each test; Jobs.photo writes pictures into folders the picker lists; takePicture returns
 * the file the camera produced. refuse takes a policy out of the stub data so the next upload is
 * refused, and the test adds the same object back so the retry succeeds. files counts the files
 * the stub holds, which shows how many files a refused attempt and its retry each sent.
 */
package com.melravex.bicycleshop.view.insurance;

import android.widget.AbsListView;

import com.melravex.bicycleshop.AppDriver;
import com.melravex.bicycleshop.R;
import com.melravex.bicycleshop.view.records.HomeFragment;
import com.melravex.bicycleshop.zxing.CaptureFragment;
import com.melravex.bicycleshop.zxing.photo.FolderItem;
import com.melravex.bicycleshop.zxing.photo.PhotoPickerFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class UploadJobsTest {
	private final AppDriver app = new AppDriver();
	private final Jobs jobs = new Jobs(app);

	@Before
	public void setUp() {
		// Runs before every test, ahead of any picture a test writes.
		Jobs.storage();
	}

	@After
	public void tearDown() {
		app.stop();
	}

	/** Shop owner: two rejected photos retaken with the camera and sent; the last retaken again after a refused update is sent alone. */
	@Test
	public void ownerRetakesRejectedPhotoWithCamera() throws Exception {
		synchronized (app.server.data) {
			// Marking a second image as rejected (status 1) gives policy 1002 two rejected photos
			// to retake.
			app.server.data.policy(1002).imgs.get(3).status = 1;
		}
		jobs.openList("13800000001", R.id.to_activate);
		jobs.row(R.id.fragment_insurance_list_listview, 0);
		ImageUploadFragment upload = app.waitForScreen(ImageUploadFragment.class);
		app.waitFor("the rejected photo", () -> app.describe().contains("驳回原因:车架号不清晰，请重新拍摄"));
		// Sending is refused while a rejected photo has not been retaken.
		app.click(R.id.footer_button);
		assertTrue(Jobs.toasted("请重新拍摄被驳回图片"));
		app.click(R.id.text_vehicle_photo_title);
		// The first photo tap shows a two-choice dialog, answered here with
		// two_text_dialog_button; later taps in these tests go straight on without a dialog.
		jobs.dialogClick(R.id.two_text_dialog_button);
		jobs.takePicture();
		jobs.shownRow(R.id.listview_image, 1).findViewById(R.id.text_vehicle_photo_title).performClick();
		jobs.takePicture();
		// The count before the refused update is the baseline for the later file totals.
		int files = files();
		stubserver.Data.Policy policy = refuse(1002);
		app.click(R.id.footer_button);
		// Even the refused update stored the two retaken pictures, so the count grows by 2. The
		// private uploading flag must also be false before the next step, and it is read by
		// reflection.
		app.waitFor("the refused update", () -> !(Boolean) AppDriver.field(upload, "uploading") && files() == files + 2);
		synchronized (app.server.data) {
			// The same policy object is added back, so the stub accepts the next update.
			app.server.data.policies.add(policy);
		}
		jobs.shownRow(R.id.listview_image, 1).findViewById(R.id.text_vehicle_photo_title).performClick();
		File retaken = jobs.takePicture();
		// Only the photo retaken since the refusal is sent: the total goes from files + 2 to files
		// + 3.
		app.click(R.id.footer_button);
		app.waitForScreen(InsuranceListFragment.class);
		assertTrue(Jobs.toasted("图片上传成功!"));
		app.waitFor("the reload", () -> !app.describe().contains("BX20240601002"));
		assertEquals(0, jobs.img(1002, 6).status);
		assertTrue(jobs.img(1002, 6).imgUrl.startsWith("up"));
		assertEquals(0, jobs.policy(1002).imgStatus);
		assertEquals(files + 3, files());
		synchronized (app.server.data) {
			// Widths are compared because each camera picture is one pixel wider than the one
			// before, so a matching width identifies the last retake.
			assertEquals(width(Files.readAllBytes(retaken.toPath())), width(app.server.data.files.get(jobs.img(1002, 8).imgUrl)));
		}
	}

	/** Takes the policy off the server, which then refuses its photos' update. */
	private stubserver.Data.Policy refuse(int policyId) {
		synchronized (app.server.data) {
			// Returns the removed object itself so the caller can add it back unchanged.
			stubserver.Data.Policy policy = app.server.data.policy(policyId);
			app.server.data.policies.remove(policy);
			return policy;
		}
	}

	/** A picture's width: each picture the camera takes is one pixel wider than the last. */
	private static int width(byte[] picture) throws java.io.IOException {
		// ImageIO.read returns null for bytes it cannot decode, so an unreadable file fails the
		// test here with an exception.
		return javax.imageio.ImageIO.read(new java.io.ByteArrayInputStream(picture)).getWidth();
	}

	/**
	 * Reads the count under the data monitor, like every other access to the stub data.
	 */
	private int files() {
		synchronized (app.server.data) {
			return app.server.data.files.size();
		}
	}

	/** Shop clerk: two rejected photos, one from an album of the picker, one from its camera. */
	@Test
	public void clerkRetakesPhotosWithThePicker() throws Exception {
		synchronized (app.server.data) {
			app.server.data.policy(1002).imgs.get(3).status = 1;
		}
		// Three pictures in two folders; c.jpg is written last.
		Jobs.photo("DCIM/Camera", "a.jpg", 100);
		Jobs.photo("Pictures", "b.jpg", 200);
		File chosen = Jobs.photo("DCIM/Camera", "c.jpg", 300);
		jobs.openList("13800000005", R.id.to_activate);
		jobs.row(R.id.fragment_insurance_list_listview, 0);
		app.waitForScreen(ImageUploadFragment.class);
		app.waitFor("the rejected photos", () -> app.describe().contains("五通码图"));
		app.click(R.id.text_vehicle_photo_title);
		jobs.dialogClick(R.id.two_text_dialog_button);
		app.waitForScreen(PhotoPickerFragment.class);
		AbsListView folders = jobs.list(R.id.photo_picker_list);
		// Four rows for these three photos in two folders. Row 1, the all-photos album, takes
		// c.jpg as its cover.
		app.waitFor("the albums", () -> folders.getCount() == 4);
		assertTrue(app.describe().contains("所有图片|3张"));
		assertEquals(chosen.getAbsolutePath(), ((FolderItem) folders.getAdapter().getItem(1)).getCoverPath());
		// The Camera album is found by its label text, not by a fixed position.
		jobs.row(R.id.photo_picker_list, indexOfAlbum(folders, "Camera|2张"));
		app.waitFor("the album's photos", () -> jobs.list(R.id.photo_picker_grid).getCount() == 2);
		// The first cell of the Camera album is c.jpg, as the uploaded bytes checked at the end
		// confirm.
		jobs.row(R.id.photo_picker_grid, 0);
		app.waitForScreen(ImageUploadFragment.class);
		app.click(R.id.footer_button);
		assertTrue(Jobs.toasted("请重新拍摄被驳回图片"));

		jobs.shownRow(R.id.listview_image, 1).findViewById(R.id.text_vehicle_photo_title).performClick();
		app.waitForScreen(PhotoPickerFragment.class);
		app.waitFor("the albums", () -> jobs.list(R.id.photo_picker_list).getCount() == 4);
		// Row 0 of the album list opens the camera rather than an album.
		jobs.row(R.id.photo_picker_list, 0);
		File taken = jobs.takePicture();
		app.waitForScreen(ImageUploadFragment.class);
		// The deleted picture is written last, so it is the newest cell that pickNewest checks
		// for.
		File gone = gonePhoto("d.jpg");
		// Picking the deleted file for the first row leaves c.jpg as that row's photo; the upload
		// below still sends c.jpg's bytes.
		app.click(R.id.text_vehicle_photo_title);
		pickNewest(gone);
		app.waitForScreen(ImageUploadFragment.class);
		app.click(R.id.footer_button);
		app.waitForScreen(InsuranceListFragment.class);
		// The upload finishes after the screen changes, so the test polls until imgStatus is 0.
		app.waitFor("the upload", () -> jobs.policy(1002).imgStatus == 0);
		synchronized (app.server.data) {
			assertArrayEquals(Files.readAllBytes(chosen.toPath()), app.server.data.files.get(jobs.img(1002, 6).imgUrl));
			assertArrayEquals(Files.readAllBytes(taken.toPath()), app.server.data.files.get(jobs.img(1002, 8).imgUrl));
		}
	}

	/** Shop clerk after scanning a new policy: a photo from the picker, then one whose file is gone, which leaves its row empty. */
	@Test
	public void clerkPicksAGonePhotoAfterScan() throws Exception {
		File chosen = Jobs.photo("DCIM/Camera", "a.jpg", 100);
		app.loginAs("13800000005", "123456");
		app.click(R.id.pending_txt);
		CaptureFragment capture = app.waitForScreen(CaptureFragment.class);
		// Handing the capture screen the stub's code for policy 1008 stands for a scan.
		app.activity.popFragment(capture, app.server.policyQr(1008), 0);
		InsurancePhotoFragment photos = app.waitForScreen(InsurancePhotoFragment.class);
		jobs.shownRow(R.id.lv_photo_list, 0).findViewById(R.id.thumb_image_view).performClick();
		// Only the first thumbnail tap goes through the two-choice dialog.
		jobs.dialogClick(R.id.two_text_dialog_button);
		pickNewest(chosen);
		app.waitForScreen(InsurancePhotoFragment.class);
		File gone = gonePhoto("b.jpg");
		jobs.shownRow(R.id.lv_photo_list, 1).findViewById(R.id.thumb_image_view).performClick();
		// A deleted file picked for row 1 leaves that row's local path null.
		pickNewest(gone);
		app.waitForScreen(InsurancePhotoFragment.class);
		assertEquals(chosen.getAbsolutePath(), photos.photoItems.get(0).getmLocalImagePath());
		assertEquals(null, photos.photoItems.get(1).getmLocalImagePath());
	}

	/** A photo the media store lists but whose file was deleted. */
	private static File gonePhoto(String name) throws Exception {
		// Written through Jobs.photo so the picker lists it, then deleted so only the listing
		// remains.
		File gone = Jobs.photo("DCIM/Camera", name, 400);
		gone.delete();
		return gone;
	}

	/** In the picker, opens 所有图片 and taps the newest photo, which must be the given one. */
	private void pickNewest(File photo) {
		app.waitForScreen(PhotoPickerFragment.class);
		// Waits until row 1, the all-photos album, exists.
		app.waitFor("the albums", () -> jobs.list(R.id.photo_picker_list).getCount() > 1);
		jobs.row(R.id.photo_picker_list, 1);
		app.waitFor("the photos", () -> !jobs.list(R.id.photo_picker_grid).getAdapter().isEmpty());
		// The newest photo is grid item 0; the test fails if that is not the given file.
		assertEquals(photo.getAbsolutePath(), jobs.list(R.id.photo_picker_grid).getAdapter().getItem(0));
		jobs.row(R.id.photo_picker_grid, 0);
	}

	/** Shop owner after scanning a new policy: four photos, each required, refused once, one retaken, sent, home again. */
	@Test
	public void ownerUploadsFourPhotosAfterScan() throws Exception {
		app.loginAs("13800000001", "123456");
		app.click(R.id.pending_txt);
		CaptureFragment capture = app.waitForScreen(CaptureFragment.class);
		app.activity.popFragment(capture, app.server.policyQr(1008), 0);
		app.waitForScreen(InsurancePhotoFragment.class);
		// Uploading with no photo picked is refused with a toast.
		app.click(R.id.tv_upload);
		assertTrue(Jobs.toasted("请选取图片!"));
		// Each of the four rows takes a camera picture; the dialog appears only on the first tap.
		for (int i = 0; i < 4; i++) {
			jobs.shownRow(R.id.lv_photo_list, i).findViewById(R.id.thumb_image_view).performClick();
			if (i == 0) {
				jobs.dialogClick(R.id.two_text_dialog_button);
			}
			jobs.takePicture();
		}
		int files = files();
		stubserver.Data.Policy policy = refuse(1008);
		app.click(R.id.tv_upload);
		// The refusal arrives asynchronously as a failure toast, so the test polls for it.
		app.waitFor("the refused submit", () -> Jobs.toasted("上传失败，请重试"));
		synchronized (app.server.data) {
			app.server.data.policies.add(policy);
		}
		jobs.shownRow(R.id.lv_photo_list, 2).findViewById(R.id.thumb_image_view).performClick();
		File retaken = jobs.takePicture();
		app.click(R.id.tv_upload);
		app.waitForScreen(HomeFragment.class);
		assertTrue(Jobs.toasted("图片上传成功!"));
		// files + 5: the refused attempt stored all four pictures, and the retry sent only the
		// retaken one.
		assertEquals(files + 5, files());
		synchronized (app.server.data) {
			java.util.List<stubserver.Data.Img> imgs = app.server.data.policy(1008).imgs;
			assertEquals(4, imgs.size());
			for (int i = 0; i < 4; i++) {
				// The four images are stored in row order, with imgIndex 0 to 3, and each url
				// names a file the stub holds.
				assertEquals(i, imgs.get(i).imgIndex);
				assertTrue(app.server.data.files.containsKey(imgs.get(i).imgUrl));
			}
			assertEquals(width(Files.readAllBytes(retaken.toPath())), width(app.server.data.files.get(imgs.get(2).imgUrl)));
			// The new policy is tied to store 1 after this owner's upload.
			assertEquals(1, app.server.data.policy(1008).storeId);
		}
	}

	/**
	 * Builds each row's view fresh and compares its folder_item_count text with the label; throws
	 * AssertionError when no row matches.
	 */
	private static int indexOfAlbum(AbsListView folders, String label) {
		for (int i = 0; i < folders.getCount(); i++) {
			android.view.View cell = folders.getAdapter().getView(i, null, folders);
			if (label.equals(((android.widget.TextView) cell.findViewById(R.id.folder_item_count)).getText().toString())) return i;
		}
		throw new AssertionError("no album " + label);
	}
}
