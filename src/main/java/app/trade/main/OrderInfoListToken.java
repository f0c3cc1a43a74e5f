/*
 * A Gson TypeToken that captures List<OrderInfo>, so a JSON array can be read into a typed list
 * even though generics are erased at runtime.
 */
package app.trade.main;

import com.evlavel.trade.framework.api.model.OrderInfo;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public final class OrderInfoListToken extends TypeToken<List<OrderInfo>>
{
}
