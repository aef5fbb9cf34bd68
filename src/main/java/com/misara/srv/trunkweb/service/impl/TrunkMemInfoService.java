/*
 * Reads trunk data from a REST backend through two GET endpoints: one gives a trunk's members
 * parsed into a response object, the other gives an NE's trunk information as raw text. Both
 * methods screen the id, encode it as one path segment appended to a fixed base URI, and return
 * null instead of throwing when screening, encoding or the call fails. Each call builds a fresh
 * adapter; only the mapper and logger are shared.
 */
package com.misara.srv.trunkweb.service.impl;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.huawei.bsp.biz.rest.RestfulBackendProxy;
import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.bsp.roa.util.restclient.RestfulParametes;
import com.huawei.bsp.roa.util.restclient.RestfulResponse;
import com.huawei.cloudsop.common.tokenhelper.util.rpc.RestAdapter;
import com.huawei.puer.svc.phytopoviewservice.model.GetTrunkMemInfoRsp;
import com.misara.cbb.common.log.MisaRaLogger;
import com.misara.cbb.common.log.MisaRaLoggerFactory;
import com.misara.srv.modelweb.ParamCheckUtil;
import com.misara.srv.trunkweb.service.inf.ITrunkMemInfoService;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.springframework.stereotype.Component;

/**
 * Fetches trunk data from the phytopo REST service.
 */
@Component("trunkWebMemInfoService")
public class TrunkMemInfoService implements ITrunkMemInfoService
{
    private static final MisaRaLogger LOGGER = MisaRaLoggerFactory.getLogger(TrunkMemInfoService.class);

    /**
     * The encoded id is appended directly, so this base must keep its trailing slash.
     */
    private static final String TRUNK_MEMBER_URI = "/rest/utrafficphytoposervice/v1/trunk/member/";

    private static final String TRUNK_INFO_URI = "/rest/utrafficphytoposervice/v1/trunk/info/";


    /**
     * Shared by every getTrunkMemInfo call; it keeps no per-request state.
     */
    private final ObjectMapper mapper = new ObjectMapper();

    /**
     * Encodes a value as a single URI path segment.
     *
     * @param value raw value
     * @return the encoded segment, or null if the value cannot form a single segment
     */
    private static String toPathSegment(String value)
    {
        // URLEncoder leaves dots unchanged, so these values would become dot segments that address
        // the current or parent path instead of an id.
        if (".".equals(value) || "..".equals(value)) {
            return null;
        }
        try {
            // URLEncoder uses form encoding, where a space becomes a plus; for example "a b/c"
            // encodes to "a+b%2Fc", then "a%20b%2Fc". A literal plus is already %2B, so only
            // spaces change.
            return URLEncoder.encode(String.valueOf(value), "UTF-8").replace("+", "%20");
        } catch (UnsupportedEncodingException e) {
            return null;
        }
    }

    /**
     * Gets the members of a trunk.
     *
     * @param trunkid trunk id
     * @return the parsed response, or null on invalid input or failure
     */
    @Override
    public GetTrunkMemInfoRsp getTrunkMemInfo(String trunkid)
    {
        if (ParamCheckUtil.checkParaInvalid(trunkid)) {
            LOGGER.warn("[NULL]param is invalid");
            return null;
        }
        // Null here means the id cannot stand as one path segment.
        final String trunkSegment = toPathSegment(trunkid);
        if (trunkSegment == null) {
            LOGGER.warn("[NULL]param is invalid");
            return null;
        }
        GetTrunkMemInfoRsp trunkRsp = null;
        try {
            final RestfulParametes restfulParameters = new RestfulParametes();
            final RestAdapter restAdapter = new RestAdapter(RestfulBackendProxy.getRestful());
            RestfulResponse restfulResponse =
                restAdapter.get(TRUNK_MEMBER_URI + trunkSegment, restfulParameters);
            LOGGER.warn("getTrunkMemInfo return data {}", restfulResponse.getResponseContent());
            // A body that does not map onto the response type throws IOException, caught below, so
            // null is returned.
            trunkRsp =
                mapper.readValue(restfulResponse.getResponseContent(), GetTrunkMemInfoRsp.class);
        } catch (ServiceException | IOException e) {
            LOGGER.error("[ServiceException]: getTrunkMemInfo error!");
        }
        return trunkRsp;
    }

    /**
     * Gets the trunk information of an NE.
     *
     * @param neuuid NE uuid
     * @return the raw response content, or null on invalid input or failure
     */
    @Override
    public String getTrunkInfoByNE(String neuuid)
    {
        if (ParamCheckUtil.checkParaInvalid(neuuid)) {
            LOGGER.warn("[NULL]param is invalid");
            return null;
        }
        final String neSegment = toPathSegment(neuuid);
        if (neSegment == null) {
            LOGGER.warn("[NULL]param is invalid");
            return null;
        }

        try {
            final RestfulParametes restfulParameters = new RestfulParametes();
            final RestAdapter restAdapter = new RestAdapter(RestfulBackendProxy.getRestful());
            RestfulResponse restfulResponse =
                    restAdapter.get(TRUNK_INFO_URI + neSegment, restfulParameters);
            LOGGER.warn("getTrunkInfoByNE return data {}", restfulResponse.getResponseContent());
            // Returned unparsed, so only ServiceException needs catching here.
            return restfulResponse.getResponseContent();
        } catch (ServiceException e) {
            LOGGER.error("[ServiceException]: getTrunkInfoByNE error!");
            return null;
        }
    }

}
