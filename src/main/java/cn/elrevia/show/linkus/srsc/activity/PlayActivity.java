/*
 * Plays the video at the "url" intent extra in a VideoView, with a MediaController that gives the
 * user pause and seek controls. Playback starts straight away in onCreate, and no state is kept
 * apart from the url field.
 */
package cn.elrevia.show.linkus.srsc.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.MediaController;
import android.widget.VideoView;

import cn.elrevia.show.linkus.R;
import cn.elrevia.show.linkus.uikit.common.activity.BaseActivity;

public class PlayActivity extends BaseActivity {

    public String url;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_play);
        Intent intent = getIntent();

        url = intent.getStringExtra("url");


        // The URL is parsed as given, with no check, so it can be a network or a local content
        // address.
        Uri uri = Uri.parse(url);
        VideoView videoView = findViewById(R.id.video_view);
//使用MediaController控制视频播放，比如暂停播放、重播等
        MediaController mediaController = new MediaController(this);
        videoView.setMediaController(mediaController);
        videoView.setVideoURI(uri);
        videoView.start();
        // Taking focus lets the MediaController respond to key events right after playback starts.
        videoView.requestFocus();
    }
}
