package cn.org.bjca.signet.sdk;

import cn.org.bjca.sdk.core.entity.EnvirBean;

/** Stand-in for BJCA's Signet SDK (outside code): the contents of assets/signet_config.json. */
public class SignetConfigBean extends EnvirBean {
}
