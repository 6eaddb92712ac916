// Stands in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout): the stand-in always
// translates the header/footer together with the content.
package com.scwang.smartrefresh.layout.constant;

public enum SpinnerStyle {
    Translate
}
