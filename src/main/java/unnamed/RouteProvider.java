/*
 * ARouter provider contract that maps one string to another string.
 */
package unnamed;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface RouteProvider extends IProvider {
    String transform(String str);
}
