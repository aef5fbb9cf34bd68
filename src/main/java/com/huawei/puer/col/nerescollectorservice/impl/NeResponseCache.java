/*
 * Holds the state of each asynchronous NE interaction in memory, keyed by uuid, and keeps its
 * reply on disk. An interaction starts as running, then either finish writes the files and marks
 * it finished, or fail marks it failed. get and read serve queries, and delete drops the entry
 * together with its folder. The map is a ConcurrentHashMap because the pool thread writes entries
 * that request threads read and delete.
 */
package com.huawei.puer.col.nerescollectorservice.impl;

import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.puer.col.nerescollectorservice.model.NeAsyInteractiontResult;
import com.misara.cbb.common.util.SysEnvironment;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.stream.Stream;

import org.springframework.stereotype.Component;

/**
 * 响应缓存: the state of each asynchronous interaction, and its NE reply split into files of
 * FILE_SIZE bytes under SysEnvironment.getVarPath()/nerescollector/{uuid}/{index}.
 */
@Component
public class NeResponseCache {
	public static final String RUNNING = "running";

	public static final String FINISHED = "finished";

	public static final String FAILED = "failed";

	/**
	 * Replies are cut by byte count, 65,536 bytes per file.
	 */
	static final int FILE_SIZE = 64 * 1024;

	private static final int NOT_FOUND = 404;

	private final Map<String, NeAsyInteractiontResult> results = new ConcurrentHashMap<>();

	public void start(String uuid) {
		NeAsyInteractiontResult result = new NeAsyInteractiontResult();
		result.setInteractUuid(uuid);
		result.setStatus(RUNNING);
		results.put(uuid, result);
	}

	public void fail(String uuid) {
		NeAsyInteractiontResult result = results.get(uuid);
		if (result != null) {
			result.setStatus(FAILED);
		}
	}

	/**
	 * Keeps the reply in files of FILE_SIZE bytes and marks the interaction finished.
	 */
	public void finish(String uuid, String reply) throws IOException {
		NeAsyInteractiontResult result = results.get(uuid);
		if (result == null) {
			// deleted while it ran
			return;
		}
		Path folder = folder(uuid);
		Files.createDirectories(folder);
		byte[] bytes = reply.getBytes(StandardCharsets.UTF_8);
		int fileNum = 0;
		// The fileNum == 0 term makes an empty reply still write one empty file, so fileNum is at
		// least 1. For example, a 150,000-byte reply writes files 0 and 1 with 65,536 bytes each
		// and file 2 with 18,928 bytes, giving fileNum 3.
		for (int from = 0; from < bytes.length || fileNum == 0; from += FILE_SIZE) {
			Files.write(folder.resolve(String.valueOf(fileNum++)),
				Arrays.copyOfRange(bytes, from, Math.min(bytes.length, from + FILE_SIZE)));
		}
		// fileNum is set before the status turns finished.
		result.setFileNum(fileNum);
		result.setStatus(FINISHED);
	}

	public NeAsyInteractiontResult get(String uuid) throws ServiceException {
		NeAsyInteractiontResult result = results.get(uuid);
		if (result == null) {
			throw new ServiceException("no interaction " + uuid, NOT_FOUND);
		}
		return result;
	}

	public String read(String uuid, int fileIndex) throws ServiceException {
		NeAsyInteractiontResult result = get(uuid);
		// While an interaction is running or failed its fileNum is still 0, so every index is
		// rejected with 404.
		if (fileIndex < 0 || fileIndex >= result.getFileNum()) {
			throw new ServiceException("no file " + fileIndex + " of " + uuid, NOT_FOUND);
		}
		try {
			return new String(Files.readAllBytes(folder(uuid).resolve(String.valueOf(fileIndex))), StandardCharsets.UTF_8);
		} catch (IOException e) {
			throw new ServiceException("cannot read file " + fileIndex + " of " + uuid, e);
		}
	}

	/**
	 * get throws 404 for an unknown uuid before anything is removed. The entry leaves the map
	 * before its files go, so a finish that checks the map after this point writes nothing.
	 */
	public void delete(String uuid) throws ServiceException {
		get(uuid);
		results.remove(uuid);
		if (!Files.exists(folder(uuid))) {
			return;
		}
		try (Stream<Path> files = Files.walk(folder(uuid))) {
			// Reverse path order lists each file before its folder, so the folder is already empty
			// when its own delete runs.
			files.sorted(Comparator.reverseOrder()).map(Path::toFile).forEach(File::delete);
		} catch (IOException e) {
			throw new ServiceException("cannot delete the files of " + uuid, e);
		}
	}

	private static Path folder(String uuid) {
		return Paths.get(SysEnvironment.getVarPath(), "nerescollector", uuid);
	}
}
