package com.nortedor.enhancer.common;

import java.io.Serializable;

/**
 * Base of the value objects (SkinVO, FeedVo, PermittedVo).
 */
public class BaseVo implements Serializable {

	private static final long serialVersionUID = 1L;

}
