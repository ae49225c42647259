// Stand-in for the RongCloud IM SDK (io.rong.imkit.widget.provider.ImageMessageItemProvider): not the real library; draws a picture message as a thumbnail and opens it full size on click.
package io.rong.imkit.widget.provider;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import io.rong.imkit.activity.PicturePagerActivity;
import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.message.ImageMessage;

@ProviderTag(messageContent = ImageMessage.class, showProgress = false, showReadState = true)
public class ImageMessageItemProvider extends IContainerItemProvider.MessageProvider<ImageMessage> {

    public ImageMessageItemProvider() {
    }

    @Override
    public View newView(Context context, ViewGroup group) {
        ImageView image = new ImageView(context);
        int size = (int) (120 * context.getResources().getDisplayMetrics().density);
        image.setLayoutParams(new ViewGroup.LayoutParams(size, size));
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        image.setAdjustViewBounds(true);
        return image;
    }

    @Override
    public void bindView(View v, int position, ImageMessage content, UIMessage message) {
        if (!(v instanceof ImageView) || content == null) {
            return;
        }
        Uri uri = content.getThumUri() != null ? content.getThumUri()
                : content.getLocalUri() != null ? content.getLocalUri() : content.getRemoteUri();
        if (uri != null) {
            Glide.with(v.getContext()).load(uri).into((ImageView) v);
        } else {
            ((ImageView) v).setImageDrawable(null);
        }
    }

    @Override
    public Spannable getContentSummary(Context context, ImageMessage data) {
        return new SpannableString("[图片]");
    }

    /** Opens the picture full size. */
    @Override
    public void onItemClick(View view, int position, ImageMessage content, UIMessage message) {
        if (content == null) {
            return;
        }
        // The picture screen is found by the app's "<package>.intent.action.picturepagerview" action.
        Intent intent = new Intent(view.getContext().getPackageName() + PicturePagerActivity.ACTION_SUFFIX);
        intent.setPackage(view.getContext().getPackageName());
        intent.putExtra("message", message.getMessage());
        if (!(view.getContext() instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        view.getContext().startActivity(intent);
    }
}
