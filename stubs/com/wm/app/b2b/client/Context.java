/*
 * Stand-in for the webMethods Integration Server client API (com.wm.*), written for this build
 * from its callers; no registry serves it. The "server" runs in this process and has no service
 * deployed: invoking a service hands back its pipeline, that is, what was sent to it.
 */
package com.wm.app.b2b.client;

import com.wm.data.IData;
import com.wm.data.IDataFactory;
import com.wm.util.Values;

public class Context extends BaseContext {

    /** Runs the service ifc:svc; with no logic deployed, the output pipeline is the input one. */
    public Values invoke(String ifc, String svc, Values input) throws ServiceException {
        checkConnected(ifc, svc);
        return new Values(input);
    }

    public IData invoke(String ifc, String svc, IData input) throws ServiceException {
        checkConnected(ifc, svc);
        return IDataFactory.copy(input);
    }
}
