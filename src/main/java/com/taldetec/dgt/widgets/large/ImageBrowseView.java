/*
 * Declares an empty marker interface for image-browsing views, with no methods.
 */
package com.taldetec.dgt.widgets.large;

public interface ImageBrowseView {
}
