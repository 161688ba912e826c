// Stand-in for the host app's page-source tag (where a jump comes from), carried in a Bundle.
package com.weltetia.common.entity;

import java.io.Serializable;

public class SourceEntity implements Serializable {

    public final String sourceType;
    public final String sourceValue;

    public SourceEntity(String sourceType, String sourceValue) {
        this.sourceType = sourceType;
        this.sourceValue = sourceValue;
    }
}
