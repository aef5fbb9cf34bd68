package com.huawei.puer.svc.phytopoviewservice.topo.domain;

import java.util.ArrayList;
import java.util.List;

/**
 * Where clause of the topo_link statements: the criteria are joined by OR, the conditions of one
 * criteria by AND.
 */
public class TopoLinkExample {
    protected List<Criteria> oredCriteria = new ArrayList<Criteria>();

    public List<Criteria> getOredCriteria() {
        return oredCriteria;
    }

    /**
     * Adds the first criteria only; later calls return a new criteria that is not added.
     */
    public Criteria createCriteria() {
        Criteria criteria = new Criteria();
        if (oredCriteria.isEmpty()) {
            oredCriteria.add(criteria);
        }
        return criteria;
    }

    /**
     * Adds a new criteria, joined to the others by OR.
     */
    public Criteria or() {
        Criteria criteria = new Criteria();
        oredCriteria.add(criteria);
        return criteria;
    }

    public static class Criteria {
        protected List<Criterion> criteria = new ArrayList<Criterion>();

        public boolean isValid() {
            return !criteria.isEmpty();
        }

        public List<Criterion> getCriteria() {
            return criteria;
        }

        public Criteria andViewidEqualTo(String value) {
            criteria.add(new Criterion("viewid =", value));
            return this;
        }

        public Criteria andSrcobjEqualTo(String value) {
            criteria.add(new Criterion("srcobj =", value));
            return this;
        }

        public Criteria andDesobjEqualTo(String value) {
            criteria.add(new Criterion("desobj =", value));
            return this;
        }

        public Criteria andLinkidIn(List<String> values) {
            criteria.add(new Criterion("linkid in", values));
            return this;
        }
    }
}
