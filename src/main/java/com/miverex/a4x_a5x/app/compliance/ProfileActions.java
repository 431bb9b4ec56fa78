/*
 * Callbacks for picking an existing saved profile or requesting a new one.
 */
package com.miverex.a4x_a5x.app.compliance;

import com.miverex.a4x_a5x.app.data.ComplianceConfigRecord;

public interface ProfileActions
{
    void onProfileSelected(ComplianceConfigRecord profile);

    void onNewProfileRequested();
}
