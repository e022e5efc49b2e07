// Stand-in for NewbieGuide (com.app.hubert.guide), not served: the shape cut out of the guide's shade around a view.
package com.app.hubert.guide.model;

public interface HighLight {
    enum Shape {
        CIRCLE
    }
}
