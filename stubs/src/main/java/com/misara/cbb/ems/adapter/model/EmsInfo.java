/* Stand-in for the EMS connection data of the EMS adapter: the same EMS data as the service item. */
package com.misara.cbb.ems.adapter.model;

import com.misara.cbb.pubbean.ems.ServiceItem;

public class EmsInfo extends ServiceItem {
}
