/*
 * Sends an interaction request to a network element over a plain TCP socket and returns its text
 * reply, either on the caller's thread or as a background task. The asynchronous path registers a
 * uuid in NeResponseCache, runs the exchange on the shared ThreadPool and stores the reply there.
 * Callers then poll queryAsyInteraction and read the reply through the cache. Both paths reject a
 * null request with status 400 before any connection is opened.
 */
package com.huawei.puer.col.nerescollectorservice.impl;

import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.bsp.roa.common.HttpContext;
import com.huawei.puer.col.nerescollectorservice.delegate.NeInteractionResourceDelegate;
import com.huawei.puer.col.nerescollectorservice.model.NeAsyInteractiontResult;
import com.huawei.puer.col.nerescollectorservice.model.NeInteractiontReq;
import com.misara.cbb.common.util.JsonUtil;
import com.puer.framework.base.threadpool.Task;
import com.puer.framework.base.threadpool.ThreadPool;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.UUID;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * Interactions with the NE at neIp: the request is sent as one JSON line to the NE's port (setting
 * ne.port), and the NE's reply is the text it sends until it closes the connection.
 */
@Component
public class NeInteractionResourceDelegateImpl implements NeInteractionResourceDelegate {
	private static final Logger LOGGER = LoggerFactory.getLogger(NeInteractionResourceDelegateImpl.class);

	/**
	 * Default port, used when the system property ne.port is unset or not an integer, because
	 * Integer.getInteger falls back to this value.
	 */
	private static final int NE_PORT = 30000;

	/**
	 * Milliseconds, used twice: as the connect timeout and as the socket read timeout. A silent NE
	 * therefore ends the exchange with an IOException after 30 seconds of one blocked read.
	 */
	private static final int TIMEOUT = 30000;

	private static final int BAD_REQUEST = 400;

	@Autowired
	private NeResponseCache responseCache;

	/**
	 * neIp is not used here. The uuid alone selects the entry, and an unknown uuid gives the
	 * cache's 404 ServiceException.
	 */
	@Override
	public NeAsyInteractiontResult queryAsyInteraction(HttpContext httpContext, String neIp, String interactUuid)
			throws ServiceException {
		return responseCache.get(interactUuid);
	}

	/**
	 * Starts the interaction in the background and answers its interactUuid; the reply goes to the
	 * response cache under that uuid.
	 */
	@Override
	public String createAsyInteraction(HttpContext httpContext, final String neIp,
			final NeInteractiontReq neInteractiontReq) throws ServiceException {
		// Checked before anything is stored, so a null request leaves no cache entry.
		checkRequest(neInteractiontReq);
		final String uuid = UUID.randomUUID().toString();
		// The entry is created as running before the task is queued, so a query made as soon as
		// the uuid is returned finds it instead of getting a 404.
		responseCache.start(uuid);
		ThreadPool.getInstance().execute(new Task() {
			@Override
			public void doTask() {
				try {
					// A reply is stored only when the whole exchange succeeds. finish can also
					// throw IOException while writing its files, and that lands in the same catch.
					responseCache.finish(uuid, interact(neIp, neInteractiontReq));
				} catch (ServiceException | IOException e) {
					LOGGER.error("interaction {} with NE {} failed: {}", uuid, neIp, e.getMessage());
					// fail does nothing if the entry was already deleted.
					responseCache.fail(uuid);
				}
			}

			@Override
			public String getTaskName() {
				return "neInteraction";
			}
		});
		return uuid;
	}

	@Override
	public String doSynInteraction(HttpContext httpContext, String neIp, NeInteractiontReq neInteractiontReq)
			throws ServiceException {
		checkRequest(neInteractiontReq);
		// Runs the exchange on the request thread, and nothing goes into the cache.
		return interact(neIp, neInteractiontReq);
	}

	private static void checkRequest(NeInteractiontReq neInteractiontReq) throws ServiceException {
		if (neInteractiontReq == null) {
			throw new ServiceException("the interaction is missing", BAD_REQUEST);
		}
	}

	private static String interact(String neIp, NeInteractiontReq neInteractiontReq) throws ServiceException {
		try (Socket socket = new Socket()) {
			socket.connect(new InetSocketAddress(neIp, Integer.getInteger("ne.port", NE_PORT)), TIMEOUT);
			socket.setSoTimeout(TIMEOUT);
			OutputStream out = socket.getOutputStream();
			out.write((JsonUtil.toJson(neInteractiontReq) + "\n").getBytes(StandardCharsets.UTF_8));
			out.flush();
			// readAllBytes returns only once the NE closes its side. The read timeout limits each
			// blocked read, not the time for the whole reply.
			return new String(socket.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
		} catch (IOException e) {
			// Failures to connect, write or read all become a ServiceException that carries the
			// IOException as its cause.
			throw new ServiceException("NE " + neIp + " does not answer: " + e.getMessage(), e);
		}
	}
}
