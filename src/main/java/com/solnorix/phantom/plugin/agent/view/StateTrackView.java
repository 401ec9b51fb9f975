/*
 * Horizontal progress track that draws one column per state, each with an icon between two thin
 * lines and a label below. Columns before, at and after the current state are coloured
 * differently. setStates rebuilds all child views on every call and hides the whole view when the
 * current state can't be found in the list.
 */
package com.solnorix.phantom.plugin.agent.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solnorix.phantom.plugin.agent.R;
import com.solnorix.phantom.plugin.agent.helper.DensityUtils;
import com.solnorix.utils.display.DisplayUtils;

import java.util.List;

public class StateTrackView extends LinearLayout {
    private Context context;

    public StateTrackView(Context context) {
        super(context);
        this.context = context;
    }

    public StateTrackView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public void setStates(List<String> states, String nowState) {
        int indexOfNow;
        if (TextUtils.isEmpty(nowState) || states == null || states.isEmpty() ||
                (indexOfNow = states.indexOf(nowState)) < 0) {
            // Hidden when nowState is empty, states is null or empty, or nowState is not in the
            // list.
            setVisibility(View.GONE);
            return;
        }
        setVisibility(View.VISIBLE);
        setOrientation(HORIZONTAL);
        // Clearing first keeps repeated calls from stacking a second track onto the first.
        removeAllViews();
        for (int i = 0; i < states.size(); i++) {
            LinearLayout layout = new LinearLayout(context);
            // Width 0 with weight 1 splits the row evenly, so each of n states gets 1/n of the
            // width.
            LayoutParams itemParams = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1);
            layout.setLayoutParams(itemParams);
            layout.setOrientation(VERTICAL);
            addView(layout);

            LinearLayout iconLayout = new LinearLayout(context);
            LayoutParams iconLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            iconLayout.setLayoutParams(iconLayoutParams);
            iconLayout.setGravity(Gravity.CENTER);
            iconLayout.setOrientation(HORIZONTAL);

            // The two 1dp lines each take weight 1 around the wrap-content icon, so the icon sits
            // centred and the lines reach the column edges, where they meet the neighbouring
            // columns' lines.
            LayoutParams leftLineParams = new LayoutParams(0, DisplayUtils.dpToPx(context, 1), 1);
            View leftLine = new View(context);
            leftLine.setLayoutParams(leftLineParams);

            LayoutParams iconViewParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            ImageView iconView = new ImageView(context);
            iconView.setLayoutParams(iconViewParams);

            LayoutParams rightLineParams = new LayoutParams(0, DensityUtils.dp2px(context, 1f), 1);
            View rightLine = new View(context);
            rightLine.setLayoutParams(rightLineParams);

            LayoutParams labelParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            TextView labelText = new TextView(context);
            labelText.setGravity(Gravity.CENTER);
            labelText.setLayoutParams(labelParams);
            labelText.setTextSize(11);
            labelText.setTextColor(context.getResources().getColor(R.color.c_4));

            iconLayout.addView(leftLine);
            iconLayout.addView(iconView);
            iconLayout.addView(rightLine);
            layout.addView(iconLayout);
            layout.addView(labelText);

            labelText.setText(states.get(i));

            // Example: states A, B, C with nowState B give indexOfNow 1. A gets the blue icon, a
            // c_9 label and c_9 lines; B gets the blue icon with a c_9 left line and a c_5 right
            // line; C gets the gray icon, a c_4 label and c_5 lines. The track is therefore c_9 up
            // to the current icon and c_5 after it.
            if (i < indexOfNow) {
                labelText.setTextColor(context.getResources().getColor(R.color.c_9));
                iconView.setImageResource(R.drawable.icon_agent_title_blue);
                rightLine.setBackgroundColor(context.getResources().getColor(R.color.c_9));
                leftLine.setBackgroundColor(context.getResources().getColor(R.color.c_9));
            } else if (i == indexOfNow) {
                labelText.setTextColor(context.getResources().getColor(R.color.c_9));
                iconView.setImageResource(R.drawable.icon_agent_title_blue);
                rightLine.setBackgroundColor(context.getResources().getColor(R.color.c_5));
                leftLine.setBackgroundColor(context.getResources().getColor(R.color.c_9));
            } else {
                labelText.setTextColor(context.getResources().getColor(R.color.c_4));
                iconView.setImageResource(R.drawable.icon_agent_title_gray);
                rightLine.setBackgroundColor(context.getResources().getColor(R.color.c_5));
                leftLine.setBackgroundColor(context.getResources().getColor(R.color.c_5));
            }

            if (i == 0) {
                //第一个靠左侧只需要设置一根线
                leftLine.setBackgroundColor(context.getResources().getColor(R.color.transparent));
            }
            // The last column likewise drops its right line, so a single state loses both lines
            // and shows only its icon.
            if (i == states.size() - 1) {
                rightLine.setBackgroundColor(context.getResources().getColor(R.color.transparent));
            }
        }
    }
}
