/*
 * Hooks for the queue: processInsert replaces elements before writing, evaluateRead transforms
 * deserialized ones, evaluateSize adjusts the count, and processRemove sees the last read element.
 */
package com.fensaro.util.queue;

public interface QueueOperationProcessor
{
    public int evaluateSize(int physicalSize)  throws Exception;
    public Object evaluateRead(Object castedObjectToBeReaded) throws Exception;
    public Object processInsert(Object castedObjectToBeInserted) throws Exception;
    public void processRemove(Object castedObjectToBeInserted) throws Exception;
}
