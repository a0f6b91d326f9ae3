/*
 * Shows a picked picture, lets the user frame a face on it, and returns the framed region as a PNG
 * file. On each resume, once layout has happened, the LocalMedia passed in the "mediaInfo" extra
 * is decoded into bitmap and shown in ivPic. The picture's displayed size is then measured and
 * handed to photoCropView, and a background thread runs FaceHelper to place the frame. The crop
 * view reports its frame through locationRect into startX..endY, and convertCoordinate scales that
 * frame to bitmap pixels. The recycle thread and the detection thread both lock the bitmap object,
 * so a bitmap is not recycled while detection is running on it.
 */
package com.alnelix.dysourcedata.evias.main.activity

import android.app.Activity
import android.content.ContentUris
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Rect
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.provider.DocumentsContract
import android.provider.MediaStore
import android.util.Log
import android.view.View
import android.view.ViewTreeObserver
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import com.alnelix.bizbase.base.BaseActivity
import com.alnelix.bizbase.utils.ToastUtils
import com.alnelix.bizbase.view.dialog.LoadingDailog
import com.alnelix.dysourcedata.R
import com.alnelix.dysourcedata.evias.main.customview.PhotoCropView
import com.alnelix.dysourcedata.evias.util.FaceHelper
import com.dy.picvid.lib.pictureselect.entity.LocalMedia

import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream

class CaptureFaceActivity : BaseActivity(), View.OnClickListener {

    lateinit var ivPic: ImageView
    lateinit var photoCropView: PhotoCropView
    lateinit var ivCropPic: ImageView
    /**
     * Request code that openAlbum passes to startActivityForResult.
     */
    private val CHOOSE_PHOTO = 0x65
    /**
     * Frame corners in photoCropView coordinates; set only by the locationRect callback and read
     * by convertCoordinate.
     */
    var startX: Int = 0
    var startY: Int = 0
    var endX: Int = 0
    var endY: Int = 0
    var bitmap: Bitmap? = null
    lateinit var mediaInfo: LocalMedia

    /**
     * Size of the picture as drawn on screen, which is the drawable's intrinsic size
     * (originWidth/originHeight) times the image matrix scale.
     */
    var displayWidth: Int = 0
    var displayHeight: Int = 0
    var originWidth: Float = 0.toFloat()
    var originHeight: Float = 0.toFloat()

    var loadingDialog: LoadingDailog? = null

    override fun setLayoutId(): Int = R.layout.activity_capture_face

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initView()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so the listeners are registered again and the image is reloaded
        // each time the activity comes back to the front.
        initData()
    }

    private fun initData() {
        photoCropView.setLocationListener(object : PhotoCropView.onLocationListener {

            override fun locationRect(startX: Int, startY: Int, endX: Int, endY: Int) {
                this@CaptureFaceActivity.startX = startX
                this@CaptureFaceActivity.startY = startY
                this@CaptureFaceActivity.endX = endX
                this@CaptureFaceActivity.endY = endY
            }
        })
        // Waits for a layout pass so the views have been measured before the image is loaded.
        photoCropView.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                // Removes itself at once, so each registration loads the image only one time.
                photoCropView.viewTreeObserver.removeOnGlobalLayoutListener(this)
                val media = getIntent().getParcelableExtra<LocalMedia>("mediaInfo")
                // Without a LocalMedia extra the screen shows a toast and closes, and no image is
                // loaded.
                if (null == media) {
                    ToastUtils.showToast(this@CaptureFaceActivity, "资源信息为空，请重新选择")
                    finish()
                    return
                }
                mediaInfo = media
                photoCropView.setShowCover(false)
                showDialog()
                // The compressed copy is used whenever one exists; otherwise the original path is
                // used.
                if (mediaInfo.isCompressed) {
                    displayImage(mediaInfo.compressPath)
                } else {
                    displayImage(mediaInfo.originalPath)
                }

            }
        })
    }

    private fun initView() {
        ivPic = findViewById<ImageView>(R.id.iv_pic)
        photoCropView = findViewById<PhotoCropView>(R.id.photo_view)
        ivCropPic = findViewById<ImageView>(R.id.iv_crop_pic)
        val rlLeft = findViewById<RelativeLayout>(R.id.rl_left)
        rlLeft.setOnClickListener(this)
        val tvTitle = findViewById<TextView>(R.id.tv_title)
        tvTitle.setText("图片识别")
        val rlRight = findViewById<RelativeLayout>(R.id.rl_right)
        rlRight.setOnClickListener(this)
        val ivRight = findViewById<ImageView>(R.id.iv_right)
        ivRight.setVisibility(View.GONE)
        val tvRight = findViewById<TextView>(R.id.tv_right)
        tvRight.setVisibility(View.VISIBLE)


    }

    private fun openAlbum() {
        val intent = Intent("android.intent.action.GET_CONTENT")
        intent.type = "image/*"
        startActivityForResult(intent, CHOOSE_PHOTO)
    }

    /**
     * Turns a picked URI into a file path. For a media-provider document, the id after the colon
     * in the document id is used as the _ID in the selection. For a downloads document, the whole
     * id is parsed as a long and appended to the public downloads URI. A plain content URI is
     * queried directly, and a file URI gives its own path. Any other URI leaves the path null, and
     * displayImage then shows a toast.
     */
    private fun handleImageOnKitKat(data: Intent) {
        var imagePath: String? = null
        val uri = data.data!!
        if (DocumentsContract.isDocumentUri(this, uri)) {
            val docId = DocumentsContract.getDocumentId(uri)
            if ("com.android.providers.media.documents" == uri.authority) {
                val id = docId.split(":").toTypedArray()
                val selection = MediaStore.Images.Media._ID + "=" + id[1]
                imagePath = getImagePath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, selection)
                Log.i(imagePath, "相册选择1")
            } else if ("com.android.providers.downloads.documents" == uri.authority) {
                val contentUri = ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"),
                    java.lang.Long.valueOf(docId))
                imagePath = getImagePath(contentUri, null)
                Log.i(imagePath, "相册选择2")
            }
        } else if ("content".equals(uri.scheme, ignoreCase = true)) {
            imagePath = getImagePath(uri, null)
            Log.i(imagePath, "相册选择3")
        } else if ("file".equals(uri.scheme, ignoreCase = true)) {
            imagePath = uri.path
            Log.i(imagePath, "相册选择4")
        }
        Log.i("TimeStamp", java.lang.String.valueOf(System.currentTimeMillis()))
        displayImage(imagePath)
    }

    /**
     * Older path: the URI is queried as is, with no document-id handling.
     */
    private fun handleImageBeforeKitKat(data: Intent) {
        val uri = data.data!!
        val imagePath = getImagePath(uri, null)
        Log.i(imagePath, "相册选择5")
        displayImage(imagePath)
    }

    /**
     * Reads the DATA column of the first row. The result is an empty string when the query returns
     * no cursor or no rows.
     */
    private fun getImagePath(uri: Uri, selection: String?): String {
        var path = ""
        val cursor = contentResolver.query(uri, null, selection, null, null)
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA))
            }
            cursor.close()
        }
        Log.i(path, "相册选择")
        return path
    }

    private fun displayImage(imagePath: String?) {
        if (imagePath != null) {
            val decoded = BitmapFactory.decodeFile(imagePath)
            if (decoded == null) {
                // The picture shown and its bitmap stay as they were.
                loadingDialog?.dismiss()
                Toast.makeText(this, "failed to get image", Toast.LENGTH_LONG).show()
                return
            }
            // Frees the previous bitmap's pixel memory once no detection is using it.
            if (this.bitmap != null) {
                val old = this.bitmap!!
                // The lock makes recycle wait for a detection thread that still holds this bitmap.
                // That thread checks isRecycled first, so it skips a bitmap that has already been
                // freed.
                Thread(Runnable { synchronized(old) { old.recycle() } }).start()
            }
            this.bitmap = decoded
            Log.i("TimeStamp", java.lang.String.valueOf(System.currentTimeMillis()))

            ivPic.setImageBitmap(this.bitmap)
            Log.i("TimeStamp", java.lang.String.valueOf(System.currentTimeMillis()))
            // 计算图像真实显示的位置
            computeImageDisplayBound(this.bitmap!!)
            Log.i("TimeStamp", java.lang.String.valueOf(System.currentTimeMillis()))
        } else {
            Toast.makeText(this, "failed to get image", Toast.LENGTH_LONG).show()
        }
    }

    /**
     * The values at index 0 and 4 are the matrix's x and y scale. For example, a 2000x1000
     * drawable drawn at scale 0.5 gives a 1000x500 display size, which is passed to freshBounds.
     */
    private fun computeImageDisplayBound(bitmap: Bitmap) {
        val matrix = ivPic.imageMatrix
        // getValues fills the first nine entries with the 3x3 matrix.
        val values = FloatArray(10)
        matrix.getValues(values)

        val boundPic = ivPic.drawable
        originWidth = boundPic.intrinsicWidth.toFloat()
        originHeight = boundPic.intrinsicHeight.toFloat()
        displayWidth = (originWidth * values[0]).toInt()
        displayHeight = (originHeight * values[4]).toInt()
        Log.i("FaceHelper", "display: width: $displayWidth height: $displayHeight")
        photoCropView.freshBounds(displayWidth, displayHeight)
        // Copied to locals so the thread uses this call's sizes even if the fields change before
        // it runs.
        val width = displayWidth
        val height = displayHeight
        Thread(Runnable {
            val rect = synchronized(bitmap) {
                if (bitmap.isRecycled) null else FaceHelper.genFaceBitmap(bitmap, height, width)
            }
            // Runs back on the UI thread. The frame moves only if a rect was found, but the
            // loading dialog is dismissed in every case.
            runOnUiThread {
                if (rect != null) photoCropView.setFacePosition(rect)
                if (null != loadingDialog) {
                    loadingDialog!!.dismiss()
                }
            }
        }).start()
    }

    override fun onClick(v: View) {
        when (v.getId()) {
            R.id.tv_album -> openAlbum()
            // Shows a preview of the framed region in ivCropPic and leaves bitmap as it is.
            R.id.tv_confirm -> {
                val rect = convertCoordinate()
                if (null != bitmap) {
                    this.ivCropPic.setImageBitmap(Bitmap.createBitmap(bitmap!!, rect.left, rect.top, rect.right - rect.left, rect.bottom - rect.top))
                }
            }
            R.id.rl_left -> {
                onBackPressed()
            }
            R.id.rl_right -> {
                val rect = convertCoordinate()
                if (null != bitmap) {
                    // bitmap is replaced by the cropped region, so the file and the recycle below
                    // both act on the crop.
                    bitmap = Bitmap.createBitmap(bitmap!!, rect.left, rect.top, rect.right - rect.left, rect.bottom - rect.top)
                    // Always writes to the same temp.png in the app cache directory, replacing
                    // the previous crop.
                    val tempFile = File(cacheDir, "temp.png")
                    if (!tempFile.exists()) tempFile.createNewFile()
                    val byteArrayOutputStream = ByteArrayOutputStream()
                    // PNG is lossless, so the quality argument has no effect on the output.
                    this.bitmap!!.compress(Bitmap.CompressFormat.PNG, 0, byteArrayOutputStream)
                    val bytes = byteArrayOutputStream.toByteArray()
                    FileOutputStream(tempFile).use { fileOutputStream ->
                        fileOutputStream.write(bytes)
                    }

                    // The cropped bitmap is no longer needed once its bytes are on disk and the
                    // activity is about to finish.
                    if (null != bitmap) {
                        bitmap?.recycle()
                    }

                    val intent = Intent()
                    // The caller receives the PNG's absolute path under the same "mediaInfo" key
                    // that this activity reads its input from.
                    intent.putExtra("mediaInfo", tempFile.absolutePath)
                    setResult(Activity.RESULT_OK, intent)
                    finish()
                }

            }
        }
    }

    /**
     * PhotoCropView 中的坐标转换为原图坐标
     */
    private fun convertCoordinate(): Rect {
        // Each coordinate is divided by the display size and multiplied by the intrinsic size. For
        // example, with displayWidth 1000 and originWidth 2000, startX 100 maps to 200.
        return Rect((startX.toFloat() / displayWidth.toFloat() * originWidth).toInt(), (startY.toFloat() / displayHeight.toFloat() * originHeight).toInt(), (endX.toFloat() / displayWidth.toFloat() * originWidth).toInt(), (endY.toFloat() / displayHeight.toFloat() * originHeight).toInt())
    }

    /**
     * The dialog is built on the first call and reused after that. It cannot be cancelled by back
     * or by touching outside, so it closes only through dismiss.
     */
    fun showDialog() {
        if (null == loadingDialog) {
            loadingDialog = LoadingDailog.Builder(this).setCancelable(false).setMessage("识别中...").setCancelOutside(false).create()
        }
        loadingDialog!!.show()
    }
}
