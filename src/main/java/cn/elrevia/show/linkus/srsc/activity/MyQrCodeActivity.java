/*
 * Shows a QR code that encodes the uid from the launch intent, with the avatar loaded from imgUrl
 * and the nickname beside it. start packs the three values as extras, and onCreate reads them back
 * under the same keys. ZXing's QRCodeWriter encodes the uid into a BitMatrix, which is copied
 * pixel by pixel into an ARGB bitmap for the image view, while Glide loads the avatar. If uid or
 * imgUrl is empty, onCreate stops after setting the title and draws nothing.
 */
package cn.elrevia.show.linkus.srsc.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.elrevia.show.linkus.NimApplication;
import cn.elrevia.show.linkus.R;
import cn.elrevia.show.linkus.srsc.view.RoundImageViewCorner;
import cn.elrevia.show.linkus.uikit.common.activity.BaseActivity;
import cn.elrevia.show.linkus.uikit.common.activity.JUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

/**
 * 我的二维码
 */
public class MyQrCodeActivity extends BaseActivity implements View.OnClickListener {
    public String TAG = MyQrCodeActivity.class.getName();
    public ImageView qrCodeImage;
    public RoundImageViewCorner headImage;
    public TextView nickNameText;
    public String uid;
    public String imgUrl;
    public String nick;
    
    /**
     * The extra keys "uid", "imgUrl" and "nick" must match the keys that onCreate reads.
     */
    public static void start(Context context, String uid, String imgUrl, String nick) {
        Intent intent = new Intent(context, MyQrCodeActivity.class);
        intent.putExtra("uid", uid);
        intent.putExtra("imgUrl", imgUrl);
        intent.putExtra("nick", nick);
        context.startActivity(intent);
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_qr_code);
        qrCodeImage = (ImageView) findViewById(R.id.my_qr_code_iv);
        headImage = (RoundImageViewCorner) findViewById(R.id.head_iv);
        nickNameText = (TextView) findViewById(R.id.nick_name_tv);
        findViewById(R.id.back_iv).setOnClickListener(this);
        TextView title = findViewById(R.id.title_bar);
        title.setText(getString(R.string.my_qr_code_text));
        
        Intent intent = getIntent();
        uid = intent.getStringExtra("uid");
        imgUrl = intent.getStringExtra("imgUrl");
        nick = intent.getStringExtra("nick");
        // Both uid and imgUrl are required. nick is not checked and may be null.
        if (TextUtils.isEmpty(uid) || TextUtils.isEmpty(imgUrl)) return;
        //生成二维码
        int width = JUtils.dip2Px(235);
        // Width and height use the same value, so the bitmap is square.
        int height = JUtils.dip2Px(235);
        Bitmap bitmap = null;
        try {
            if (uid != null && !"".equals(uid)) {
                HashMap<EncodeHintType, Object> hst = new HashMap<EncodeHintType, Object>();
                hst.put(EncodeHintType.CHARACTER_SET, "utf-8");
                // H is the highest of the four QR error-correction levels, so more of each code is
                // given to redundancy.
                hst.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H); // 设置二维码容错率
                BitMatrix matrix = new QRCodeWriter().encode(uid, BarcodeFormat.QR_CODE, width, height, hst);
                // One int per pixel, laid out row by row. For example, with a width of 4, the
                // pixel at x=2, y=1 lands at index 1*4+2 = 6.
                int[] pixels = new int[width * height];
                for (int y = 0; y < height; y++) {
                    for (int x = 0; x < width; x++) {
                        if (matrix.get(x, y)) {
                            // Set modules become opaque black and clear ones opaque white, in the
                            // ARGB layout that ARGB_8888 expects.
                            pixels[y * width + x] = 0xff000000;
                        } else {
                            pixels[y * width + x] = 0xffffffff;
                        }
                    }
                }
                bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
            }
        } catch (WriterException e) {
            e.printStackTrace();
        }
        // bitmap is still null if encoding threw a WriterException, so the image view is cleared.
        qrCodeImage.setImageBitmap(bitmap);
        //头像
        Glide.with(NimApplication.appContext).load(imgUrl).apply(new RequestOptions().centerCrop().placeholder(R.mipmap.head_image_ico).error(R.mipmap.head_image_ico)).into(headImage);
        nickNameText.setText(nick);
    }
    
    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(TAG);
        MobclickAgent.onPause(this);
    }
    
    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(TAG);
        MobclickAgent.onResume(this);
    }
    
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_iv:
                finish();
                break;
        }
    }
}
