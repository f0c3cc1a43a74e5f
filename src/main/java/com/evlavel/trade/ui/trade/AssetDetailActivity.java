package com.evlavel.trade.ui.trade;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.GsonUtils;
import com.evlavel.trade.R;
import com.evlavel.trade.framework.api.model.AssetsInfo;
import com.evlavel.trade.framework.api.model.ChartData;
import com.evlavel.trade.framework.api.model.ChartDot;
import com.evlavel.trade.ui.WebViewActivity;

import b0.ViewUtils;
import d7.c_2;
import d7.k_2;
import d7.m_2;
import d7.n_2;
import d7.o_2;

import j6.b_2;
import ui.UiHelper;
import u2.AssetDetailBinding;
import v6.ImageLoader;
import app.ui.common.BaseBindingActivity;
import app.ui.common.ShortcutClickListener;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;

import org.greenrobot.eventbus.ThreadMode;

/**
 * 资产详情
 */

public class AssetDetailActivity extends BaseBindingActivity implements View.OnClickListener {

    public AssetsInfo assetInfo;

    /**
     * Each lookup stores its id in id first, so if a view is missing the exception names that
     * view. Dividers, key labels and iv_asset are checked but not kept in the binding. The root is
     * cast to LinearLayout, so the layout root must be one.
     */
    @Override
    public final n1.a_2 inflateBinding() {
        View root = getLayoutInflater().inflate(R.layout.activity_asset_detail, null, false);
        // 布局中的每个控件都必须存在，缺失时按 id 报错
        int id;
        bind:
        {
            id = R.id.divider_1;
            if (ViewUtils.findChildView(id, root) == null) break bind;
            id = R.id.divider_2;
            if (ViewUtils.findChildView(id, root) == null) break bind;
            id = R.id.iv_arrow;
            ImageView ivArrow = (ImageView) ViewUtils.findChildView(id, root);
            if (ivArrow == null) break bind;
            id = R.id.iv_asset;
            if ((ImageView) ViewUtils.findChildView(id, root) == null) break bind;
            id = R.id.tv_asset_price_key;
            if ((TextView) ViewUtils.findChildView(id, root) == null) break bind;
            id = R.id.tv_asset_price_value;
            TextView tvAssetPriceValue = (TextView) ViewUtils.findChildView(id, root);
            if (tvAssetPriceValue == null) break bind;
            id = R.id.tv_asset_rank;
            TextView tvAssetRank = (TextView) ViewUtils.findChildView(id, root);
            if (tvAssetRank == null) break bind;
            id = R.id.tv_asset_trade_time;
            if ((TextView) ViewUtils.findChildView(id, root) == null) break bind;
            id = R.id.tv_assets_name;
            TextView tvAssetsName = (TextView) ViewUtils.findChildView(id, root);
            if (tvAssetsName == null) break bind;
            id = R.id.tv_assets_profitability;
            TextView tvAssetsProfitability = (TextView) ViewUtils.findChildView(id, root);
            if (tvAssetsProfitability == null) break bind;
            id = R.id.tv_block_chain_key;
            if ((TextView) ViewUtils.findChildView(id, root) == null) break bind;
            id = R.id.tv_block_chain_value;
            TextView tvBlockChainValue = (TextView) ViewUtils.findChildView(id, root);
            if (tvBlockChainValue == null) break bind;
            id = R.id.tv_crowd_price_key;
            if ((TextView) ViewUtils.findChildView(id, root) == null) break bind;
            id = R.id.tv_crowd_price_value;
            TextView tvCrowdPriceValue = (TextView) ViewUtils.findChildView(id, root);
            if (tvCrowdPriceValue == null) break bind;
            id = R.id.tv_intro_key;
            if ((TextView) ViewUtils.findChildView(id, root) == null) break bind;
            id = R.id.tv_intro_value;
            TextView tvIntroValue = (TextView) ViewUtils.findChildView(id, root);
            if (tvIntroValue == null) break bind;
            id = R.id.tv_range;
            TextView tvRange = (TextView) ViewUtils.findChildView(id, root);
            if (tvRange == null) break bind;
            id = R.id.tv_total_emissions_key;
            if ((TextView) ViewUtils.findChildView(id, root) == null) break bind;
            id = R.id.tv_total_emissions_value;
            TextView tvTotalEmissionsValue = (TextView) ViewUtils.findChildView(id, root);
            if (tvTotalEmissionsValue == null) break bind;
            id = R.id.tv_total_flow_key;
            if ((TextView) ViewUtils.findChildView(id, root) == null) break bind;
            id = R.id.tv_total_flow_value;
            TextView tvTotalFlowValue = (TextView) ViewUtils.findChildView(id, root);
            if (tvTotalFlowValue == null) break bind;
            id = R.id.tv_website_key;
            if ((TextView) ViewUtils.findChildView(id, root) == null) break bind;
            id = R.id.tv_website_value;
            TextView tvWebsiteValue = (TextView) ViewUtils.findChildView(id, root);
            if (tvWebsiteValue == null) break bind;
            id = R.id.tv_white_paper_key;
            TextView tvWhitePaperKey = (TextView) ViewUtils.findChildView(id, root);
            if (tvWhitePaperKey == null) break bind;
            id = R.id.tv_white_paper_value;
            TextView tvWhitePaperValue = (TextView) ViewUtils.findChildView(id, root);
            if (tvWhitePaperValue == null) break bind;
            return new AssetDetailBinding((LinearLayout) root, ivArrow, tvAssetPriceValue, tvAssetRank,
                    tvAssetsName, tvAssetsProfitability, tvBlockChainValue, tvCrowdPriceValue, tvIntroValue,
                    tvRange, tvTotalEmissionsValue, tvTotalFlowValue, tvWebsiteValue, tvWhitePaperKey,
                    tvWhitePaperValue);
        }
        // Reached only through a break, with id still holding the view that was not found.
        String resourceName = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Any failure below leaves this null, and the activity then finishes instead of showing
        // empty fields.
        assetInfo = null;
        try {
            Bundle params = getIntent().getExtras();
            String assetStr= null;
            if(params!=null){
                assetStr = params.getString("asset");
                // The "asset" extra holds JSON. A missing extra or bad JSON is caught or leaves
                // null, and both cases end in finish().
                assetInfo = GsonUtils.fromJson(assetStr , AssetsInfo.class);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if(assetInfo==null){
            finish();
            return;
        }
        this.initTitleBar(assetInfo.getAssetShowName(), new ShortcutClickListener(this , 0));

        // iv_asset is not in the binding, so it is looked up directly.
        ImageLoader.load(assetInfo.getPicUrl(), findViewById(R.id.iv_asset), R.drawable.asset_default);
        ((AssetDetailBinding) asBinding).tvAssetsName.setText(assetInfo.getAssetShowName());
        ((AssetDetailBinding) asBinding).tvAssetsProfitability.setText(assetInfo.getProfitability() + "%");
        ((AssetDetailBinding) asBinding).tvAssetRank.setText("No\u00ba" + UiHelper.dashIfEmpty(assetInfo.getRanking()));
        ((AssetDetailBinding) asBinding).tvTotalEmissionsValue.setText(UiHelper.dashIfEmpty(assetInfo.getTotalIssuance()));
        ((AssetDetailBinding) asBinding).tvTotalFlowValue.setText(UiHelper.dashIfEmpty(assetInfo.getTotalCirculation()));
        ((AssetDetailBinding) asBinding).tvCrowdPriceValue.setText(UiHelper.dashIfEmpty(assetInfo.getCrowdFundingPrice()));
        ((AssetDetailBinding) asBinding).tvWebsiteValue.setText(UiHelper.dashIfEmpty(assetInfo.getOfficialWebsite()));
        ((AssetDetailBinding) asBinding).tvBlockChainValue.setText(UiHelper.dashIfEmpty(assetInfo.getBlockChainQuery()));
        ((AssetDetailBinding) asBinding).tvIntroValue.setText(UiHelper.dashIfEmpty(assetInfo.getBriefIntroduction()));

        // An empty white paper hides both label and value and gets no click listener. So onClick
        // only sees this id when a value was set.
        if(TextUtils.isEmpty(assetInfo.getWhitePaper())){
            ((AssetDetailBinding) asBinding).tvWhitePaperKey.setVisibility(View.GONE);
            ((AssetDetailBinding) asBinding).tvWhitePaperValue.setVisibility(View.GONE);
        }else {
            ((AssetDetailBinding) asBinding).tvWhitePaperValue.setText(assetInfo.getWhitePaper());
            ((AssetDetailBinding) asBinding).tvWhitePaperValue.setOnClickListener(this);
        }
        ((AssetDetailBinding) asBinding).tvWebsiteValue.setOnClickListener(this);
        ((AssetDetailBinding) asBinding).tvBlockChainValue.setOnClickListener(this);

        // 注册本页的事件订阅方法：反射查找带 @k_2 注解的公共方法，结果按类缓存
        c_2 bus = c_2.b();
        Class<?> subscriberClass = getClass();
        // Results are cached per class, so only the first instance of this class pays for the
        // reflection.
        List<m_2> subscriberMethods = (List<m_2>) n_2.a.get(subscriberClass);
        if (subscriberMethods == null) {
            n_2.a_2 findState = null;
            // Borrow a free scan state from a four-slot pool; if all slots are empty, allocate a
            // new one.
            synchronized (n_2.b) {
                for (int i = 0; i < 4; i++) {
                    if (n_2.b[i] != null) {
                        findState = n_2.b[i];
                        n_2.b[i] = null;
                        break;
                    }
                }
            }
            if (findState == null) {
                findState = new n_2.a_2();
            }
            findState.e = subscriberClass;
            findState.f = false;
            while (findState.e != null) {
                Method[] methods;
                try {
                    methods = findState.e.getDeclaredMethods();
                } catch (Throwable th) {
                    try {
                        // getMethods already includes inherited public methods. f is set so the
                        // superclass walk stops and those classes are not scanned twice.
                        methods = findState.e.getMethods();
                    } catch (LinkageError error) {
                        throw new b_2("Could not inspect methods of " + findState.e.getName()
                                + ". Please make this class visible to EventBus annotation processor to avoid reflection.",
                                error);
                    }
                    findState.f = true;
                }
                for (Method method : methods) {
                    int modifiers = method.getModifiers();
                    // 仅公共方法，排除 abstract、static、bridge、synthetic
                    if ((modifiers & Modifier.PUBLIC) != 0 && (modifiers & 0x1448) == 0) {
                        Class<?>[] parameterTypes = method.getParameterTypes();
                        if (parameterTypes.length == 1) {
                            k_2 annotation = method.getAnnotation(k_2.class);
                            if (annotation != null) {
                                Class<?> eventType = parameterTypes[0];
                                // Only methods accepted by findState.a are recorded.
                                if (findState.a(method, eventType)) {
                                    ThreadMode threadMode = annotation.threadMode();
                                    findState.a.add(new m_2(method, eventType, threadMode, annotation.priority(),
                                            annotation.sticky()));
                                }
                            }
                        }
                    }
                }
                if (findState.f) {
                    findState.e = null;
                } else {
                    findState.e = findState.e.getSuperclass();
                    String name = findState.e.getName();
                    // 到达系统类时停止向上查找
                    if (name.startsWith("java.") || name.startsWith("javax.") || name.startsWith("android.")
                            || name.startsWith("androidx.")) {
                        findState.e = null;
                    }
                }
            }
            // Copy the results before the state is cleared and returned to the pool. The pool may
            // then hand the same state to another scan.
            subscriberMethods = new ArrayList<>(findState.a);
            findState.a.clear();
            findState.b.clear();
            findState.c.clear();
            findState.d.setLength(0);
            findState.e = null;
            findState.f = false;
            synchronized (n_2.b) {
                for (int i = 0; i < 4; i++) {
                    // The state goes into the first empty slot; if all four are taken, it is
                    // dropped.
                    if (n_2.b[i] == null) {
                        n_2.b[i] = findState;
                        break;
                    }
                }
            }
            // This check runs before caching, so a class without a matching public one-argument
            // @k_2 method throws on every creation.
            if (subscriberMethods.isEmpty()) {
                throw new b_2("Subscriber " + subscriberClass
                        + " and its super classes have no public methods with the @Subscribe annotation");
            }
            n_2.a.put(subscriberClass, subscriberMethods);
        }
        synchronized (bus) {
            for (m_2 subscriberMethod : subscriberMethods) {
                bus.i(this, subscriberMethod);
            }
        }

    }


    @Override
    public final void onDestroy() {
        super.onDestroy();
        // 注销本页的事件订阅
        c_2 bus = c_2.b();
        synchronized (bus) {
            List<Class<?>> eventTypes = (List<Class<?>>) bus.b_4.get(this);
            if (eventTypes != null) {
                for (Class<?> eventType : eventTypes) {
                    List<o_2> subscriptions = (List<o_2>) bus.a.get(eventType);
                    if (subscriptions != null) {
                        int size = subscriptions.size();
                        // After a removal, i and size step back so the element that shifted into
                        // slot i is still checked.
                        for (int i = 0; i < size; i++) {
                            o_2 subscription = subscriptions.get(i);
                            if (subscription.a == this) {
                                subscription.c = false;
                                subscriptions.remove(i);
                                i--;
                                size--;
                            }
                        }
                    }
                }
                bus.b_4.remove(this);
            } else {
                // An activity that finished early in onCreate returned before registering, so it
                // ends up here.
                bus.p.a(Level.WARNING, "Subscriber to unregister was not registered before: " + getClass());
            }
        }
    }

    /**
     * The reflective scan only finds this method while it stays public, non-static and
     * one-argument. Without it, registration throws.
     */
    @k_2(threadMode = ThreadMode.MAIN)
    public void onChartDotChange(ChartData chartData) {
        ChartDot chartDot = chartData.getRealPoint();
        ((AssetDetailBinding) asBinding).tvAssetPriceValue.setText(chartDot.getPrice());

        try {
            // Worked example: price 105 against init price 100 gives delta 5 and shows "5.00%". An
            // equal price gets the put arrow and colour. A value that cannot be parsed throws
            // NumberFormatException, which is caught after the price text is already set.
            if (this.assetInfo.getInitPrice() != null && chartDot.getPrice() != null) {
                float realPrice = Float.parseFloat(chartDot.getPrice());
                float basePrice = Float.parseFloat(this.assetInfo.getInitPrice());
                float delta = realPrice - basePrice;
                ((AssetDetailBinding) asBinding).ivArrow.setImageResource(realPrice > basePrice ? R.drawable.trade_call : R.drawable.trade_put);
                ((AssetDetailBinding) asBinding).tvRange.setTextColor(getResources().getColor(realPrice > basePrice ? R.color.call : R.color.put));
                ((AssetDetailBinding) asBinding).tvRange.setText(String.format("%.2f", delta / basePrice * 100) + "%");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onClick(View v) {
        String url = null;
        if (v.getId() == R.id.tv_white_paper_value) {
            url = this.assetInfo.getWhitePaper();
        } else if (v.getId() == R.id.tv_website_value) {
            url = this.assetInfo.getOfficialWebsite();
        } else if (v.getId() == R.id.tv_block_chain_value) {
            url = this.assetInfo.getBlockChainQuery();
        }

        // startsWith("http") also accepts https URLs. The page opens in WebViewActivity with its
        // title disabled.
        if (!TextUtils.isEmpty(url) && url.startsWith("http")) {
            Bundle b = new Bundle();
            b.putBoolean("h5_title_disable", true);
            b.putString("h5_url", url);
            ViewUtils.startActivity(this, WebViewActivity.class, b);
        }
    }


}
