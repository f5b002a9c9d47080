/*
 * Interface with no methods, so implementing it imposes no obligations.
 */
package com.taldetec.dgt.iview.large;

public interface IImageBrowseView {

}
