/*
 * Runs long id generation for a folder of text files as a background task and reports its
 * progress. createLongidsV4 registers a task map as running, queues the work on the shared
 * ThreadPool and returns the task id. The task reads the folder's files, hands their external ids
 * to IdService.getOrCreate, and updates count and status in that same map. queryTask serializes
 * the map as it stands when called.
 */
package com.huawei.puer.svc.idgenservice.impl;

import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.bsp.roa.common.HttpContext;
import com.huawei.puer.svc.idgenservice.delegate.IDGenDataResourceDelegate;
import com.misara.cbb.common.util.JsonUtil;
import com.puer.framework.base.threadpool.Task;
import com.puer.framework.base.threadpool.ThreadPool;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.stream.Stream;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * Version 4 of the ID generator: long ids for every external id listed, one a line, in the files of
 * a folder, given by a task that runs in the background.
 */
@Component
public class IDGenDataResourceDelegateImpl implements IDGenDataResourceDelegate
{
    private static final Logger LOGGER = LoggerFactory.getLogger(IDGenDataResourceDelegateImpl.class);

    private static final int NOT_FOUND = 404;

    private static final String STATUS = "status";

    @Autowired
    private IdService idService;

    /**
     * Maps each task id to its status map. The pool thread that updates an entry shares it with
     * the request threads that serialize it.
     */
    private final Map<String, Map<String, Object>> tasks = new ConcurrentHashMap<>();

    /**
     * 查询任务状态: {"taskid", "status": running|finished|failed, "count"}; the id raw or as a JSON string
     */
    @Override
    public String queryTask(HttpContext httpContext, String taskid) throws ServiceException
    {
        Map<String, Object> task = tasks.get(IdService.text(taskid));
        if (task == null)
        {
            // The message holds taskid exactly as received, not the form used for the lookup.
            throw new ServiceException("no task " + taskid, NOT_FOUND);
        }
        return JsonUtil.toJson(task);
    }

    /**
     * 为文件夹下文件中每行的外部ID生成longid, the folder raw or as a JSON string; answers the task id
     */
    @Override
    public String createLongidsV4(HttpContext httpContext, String folderPath) throws ServiceException
    {
        // The path is resolved on the request thread, so a string that Paths.get rejects fails the
        // request before any task exists. A folder that does not exist fails only later, inside
        // the task, and sets the status to failed.
        Path folder = Paths.get(IdService.text(folderPath));
        String taskid = UUID.randomUUID().toString();
        Map<String, Object> task = new LinkedHashMap<>();
        task.put("taskid", taskid);
        task.put(STATUS, "running");
        task.put("count", 0);
        tasks.put(taskid, task);
        ThreadPool.getInstance().execute(new Task()
        {
            @Override
            public void doTask()
            {
                // Files.list does not recurse and the isRegularFile filter drops subfolders.
                // Sorting by path makes the files run in path order.
                try (Stream<Path> files = Files.list(folder))
                {
                    int count = 0;
                    for (Path file : (Iterable<Path>) files.filter(Files::isRegularFile).sorted()::iterator)
                    {
                        List<String> exids = new ArrayList<>();
                        for (String line : Files.readAllLines(file, StandardCharsets.UTF_8))
                        {
                            // Blank lines are skipped and the others are trimmed, so "  A1 " is
                            // passed as "A1".
                            if (!line.trim().isEmpty())
                            {
                                exids.add(line.trim());
                            }
                        }
                        // count adds the size of what getOrCreate returns for each file and is
                        // published after every file, so a query sees progress file by file, not
                        // line by line.
                        count += idService.getOrCreate(exids).size();
                        task.put("count", count);
                    }
                    task.put(STATUS, "finished");
                }
                catch (IOException | RuntimeException e)
                {
                    // The count keeps the value reached by the last completed file, and only the
                    // status changes.
                    LOGGER.error("longid task {} on {} failed: {}", taskid, folder, e.getMessage());
                    task.put(STATUS, "failed");
                }
            }

            @Override
            public String getTaskName()
            {
                return "longidTask";
            }
        });
        return JsonUtil.toJson(taskid);
    }
}
