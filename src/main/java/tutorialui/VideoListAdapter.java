/*
 * Binds each VideoInfo to a row: the cover is loaded with a placeholder, the name is set, and the
 * length in seconds is shown as mm:ss through ImageLoader.formatDuration.
 */
package tutorialui;

import android.content.Context;
import android.widget.ImageView;

import com.evlavel.trade.R;
import com.evlavel.trade.framework.api.model.VideoInfo;

import java.util.List;

import adapter.BaseRecyclerAdapter;
import adapter.BaseViewHolder;
import image.ImageLoader;

/**
 * 教程视频的一行：封面、名称、时长
 */
public final class VideoListAdapter extends BaseRecyclerAdapter<VideoInfo> {

    public VideoListAdapter(Context context, List<VideoInfo> videos) {
        // The list goes to the base adapter; the third argument is passed as null.
        super(context, videos, null);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.list_item_video;
    }

    @Override
    protected void bindItem(BaseViewHolder holder, VideoInfo item, int position) {
        // The placeholder shows while the cover loads and stays if the load fails.
        ImageLoader.load(item.getCoverUrl(), (ImageView) holder.getView(R.id.iv_video_cover), R.drawable.video_cover);
        holder.setText(R.id.tv_video_name, item.getVideoName());
        // Example: 75 seconds shows as "01:15".
        holder.setText(R.id.tv_video_duration, ImageLoader.formatDuration(item.getVideoSecond()));
    }
}
