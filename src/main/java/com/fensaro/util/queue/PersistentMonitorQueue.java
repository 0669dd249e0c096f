/*
 * Keeps a FIFO queue on disk, one serialized element per file, each named from a fixed prefix, a
 * six-digit zero-padded index and an extension, so the contents outlive the process. inputIndex
 * names the next file to write and outputIndex names the head. Reads return the head without
 * removing it, so a consumer reads, processes, then calls remove(). The queue doubles as a
 * monitor: read() blocks until size is positive, and inserts and removes call notifyAll for read()
 * and the wait methods. An optional QueueOperationProcessor can transform inserts and reads,
 * adjust the reported size and observe removals.
 */
package com.fensaro.util.queue;

import com.fensaro.util.CSIDebug;
import com.fensaro.util.StringUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class PersistentMonitorQueue
{
    /**
     * Timeout in milliseconds for temporizedWait(); the constructor replaces values of zero or
     * less with the 120000 default.
     */
    public long waitingTime;

    private static final String EXT = ".dat";
    private static final long   DEF_WAITING_TIME  =  120000;
    private static final String ELEMENT_FILE_NAME = "ELEM";

    /**
     * Prepended to each file name by plain concatenation, so it must end with the file separator,
     * as the demo in main does.
     */
    private String    elementDir;


    private static  final String FILE_SEP=System.getProperty("file.separator"); 
    /**
     * Number of the next file createElement writes; it advances only after the object has been
     * written.
     */
    private int      inputIndex;
    /**
     * How many insertWakeQty calls make one notifying insert; never below 1.
     */
    private int      maxQtyInserts;
    /**
     * These codes become the messages of the thrown queue exceptions.
     */
    private static final String MSG_ERROR_CLASS_NOT_FOUND_READ   = "PMQ006"; 
    private static final String MSG_ERROR_CREATING_ELEM_DIR     = "PMQ001"; 
    private static final String MSG_ERROR_READING_FILE        = "PMQ005";
    private static final String MSG_ERROR_WRITING_SER_FILE    = "PMQ002"; 
    private static final String MSG_FILE_NOT_DELETED          = "PMQ004"; 
    private static final String MSG_INVALID_INDEX             = "PMQ003"; 
    /**
     * Number of the head file; reads add an offset to it, and deleteElement advances it.
     */
    private int      outputIndex;
    /**
     * Counts inserts since insertWakeQty last reset it; plain insert and insertWakeness also
     * increment it.
     */
    private int      qtyInserts;
    private int      size;
    private String   dateTimeLastRemoveOp;
    private Object   lastRemovedObj     =null;
    /**
     * Raw element from the latest read, taken before processor evaluation; remove() hands it to
     * processRemove and records it as lastRemovedObj, so it matches the removed element only if
     * the head was the last thing read.
     */
    private Object   lastReadObj        =null;
    private QueueOperationProcessor procAdicOpFila;
    
    public synchronized String getDateTimeLastRemoveOp()
    {
        return dateTimeLastRemoveOp;
    }
    
    public synchronized Object getLastRemovedObj()
    {
        return lastRemovedObj;
    }
    
    /**
     * inputIndex advances only once writeObject returns; any IOException propagates before
     * wrappedInsert reaches its size and qtyInserts increments.
     */
    private void createElement(Object element) throws QueueWriteException
    {
        File file = new File(elementDir + ELEMENT_FILE_NAME + StringUtil.completeNumberZERO(inputIndex, 6) + EXT);
        System.out.println(Thread.currentThread().getName()+"::QUEUE, FILE = "+file.getName());
        FileOutputStream fileOut = null;
        ObjectOutputStream objFile = null;
        try
        {
            System.out.println(Thread.currentThread().getName()+"::INSERT " + file.getName());
            fileOut = new FileOutputStream(file);
            objFile = new ObjectOutputStream(fileOut);
            objFile.writeObject(element);
            inputIndex++;
            objFile.flush();
            fileOut.flush();
            System.out.println(Thread.currentThread().getName()+"::INSERT " + file.getName()+ " OK");
        }
        catch (IOException e)
        {
            e.printStackTrace();
            throw new QueueWriteException(MSG_ERROR_WRITING_SER_FILE,e);            
        }
        finally
        {
            try { if (objFile!=null) objFile.close(); } catch (Exception e2) {}
            try { if (fileOut!=null) fileOut.close(); } catch (Exception e2) {}            
        }
    }

    /**
     * If a processor is set, its evaluateSize result replaces the physical count; if it throws,
     * the physical count is returned.
     */
    public synchronized int size()
    {
    	int ret=this.size;
        if (procAdicOpFila!=null)
        {
            try
            {
                ret=procAdicOpFila.evaluateSize(this.size);
            }
            catch (Exception e)
            {
            }        
        }
        return ret;
        
    }

    public PersistentMonitorQueue(String pDirectoryElements, long pWaitingTime) throws QueueCreationException
    {
    	this(pDirectoryElements,pWaitingTime,1,null);
    }

    public PersistentMonitorQueue(String pElementDir, long pWaitingTime, int maxQtyBetWakes) throws QueueCreationException
    {
    	this(pElementDir,pWaitingTime,maxQtyBetWakes,null);
    }
   
    public PersistentMonitorQueue(String pDirectoryElements, long pWaitingTime, QueueOperationProcessor pProcAdicOpFila) throws QueueCreationException
    {
    	this(pDirectoryElements,pWaitingTime,1,pProcAdicOpFila);
    }    
    
    /**
     * Reuses an existing directory by rebuilding size and indexes from the files in it, or else
     * creates the directory. A failed mkdirs raises QueueCreationException, and a null directory
     * becomes the bare file separator.
     */
    public PersistentMonitorQueue(String pElementDir, long pWaitingTime, int maxQtyBetWakes, QueueOperationProcessor pProcAdicOpFila) throws QueueCreationException
    {
        if (pElementDir == null)
            elementDir = FILE_SEP;
        else
            elementDir = pElementDir;
        if (pWaitingTime <= 0)
            waitingTime = DEF_WAITING_TIME;
        else
            waitingTime = pWaitingTime;

        maxQtyInserts=(maxQtyBetWakes > 0?maxQtyBetWakes:1);
        inputIndex = 0;
        qtyInserts = 0;
        File file = new File(elementDir);
        if (file.exists())
        {
            String[] fileList = file.list();
            // An empty directory leaves outputIndex at its default 0, so numbering starts from 0.
            if (fileList.length == 0)
            {
                size = 0;
                inputIndex = 0;
            }
            else
            {
            	initializeIndexes(fileList);
            }

        }
        else if (!file.mkdirs())
        {
            throw new QueueCreationException(MSG_ERROR_CREATING_ELEM_DIR);
        }
        else
        {
        	System.out.println("############## CRIEI DIRETORIO "+elementDir);
        }
        procAdicOpFila=pProcAdicOpFila;
    }    

    public synchronized void insert(Object element) throws QueueWriteException
    {
        wrappedInsert(element,true);
    }

    /**
     * Returns the head without removing it; an interrupt is swallowed and the loop waits again
     * while the queue is still empty.
     */
    public synchronized Object read() throws QueueReadException
    {
        while (size == 0)
        {
            try
            {
                wait();
            }
            catch (InterruptedException e)
            {
            }
        }
        return wrappedReadFromDir(0);
    }
    
    /**
     * Writes the element but skips notifyAll, so threads blocked in read() keep waiting until a
     * later notifying call.
     */
    public synchronized void insertWakeness(Object element) throws QueueWriteException
    {
        wrappedInsert(element,false);
    }
    
    /**
     * Wakes waiters only on every maxQtyInserts-th call. With 3, calls one and two go through
     * insertWakeness (qtyInserts 0 to 1, then 1 to 2); the third fails 2 < 2, inserts with notify,
     * and the counter resets to 0. With 1, the test 0 < 0 always fails, so every call notifies.
     */
    public synchronized void insertWakeQty(Object obj) throws QueueWriteException
    {
        if (qtyInserts<maxQtyInserts-1)
        {
            this.insertWakeness(obj); 
        }
        else
        {
            this.insert(obj);
            this.qtyInserts=0;
        }
    }
    
    /**
     * Returns the head without waiting; on an empty queue the raw value is null before processor
     * evaluation. Afterwards it notifies waiters.
     */
    public synchronized Object readBlockless() throws QueueReadException
    {
        Object element = wrappedReadFromDir(0);
        notifyAll();
        return element;
    }    

    
    /**
     * queueIndex is 1-based from the head, so 1 reads the head and 2 the file after it; zero or
     * less throws QueueReadException. Unlike the no-argument version, this one does not notify.
     */
    public synchronized Object readBlockless(int queueIndex) throws QueueReadException
    {
        Object element;
        int prevIndex=0;
        
        if (queueIndex<=0) throw new QueueReadException(MSG_INVALID_INDEX);
        prevIndex=queueIndex-1;
        element = wrappedReadFromDir(prevIndex);
        return element;
    }    
    
    
    /**
     * The processor may replace the element before it is written; if the processor throws, nothing
     * is written and no counter changes.
     */
    private void wrappedInsert(Object element, boolean wake) throws QueueWriteException
    {
        Object elemIns=element;
        
        if (procAdicOpFila!=null)
        {
            try
            {
                elemIns=procAdicOpFila.processInsert(element);
            }
            catch (Exception e)
            {
                throw new QueueWriteException("Excecao ocorrida na avalia\u00e7\u00e3o adicional do processo de inser\u00e7\u00e3o",e);  
            }        
        }
        createElement(elemIns);  
        size++;
        qtyInserts++;
        if (wake)
            notifyAll();
    }

    private Object wrappedReadFromDir(int index) throws QueueReadException
    {
        Object mens = null;
        // Reads the file at outputIndex+index only while the queue is non-empty; a missing file or
        // an empty queue leaves the raw result null.
        if ((size > 0)&&(size>=index))
        {
            String fileName = elementDir + ELEMENT_FILE_NAME + StringUtil.completeNumberZERO(outputIndex+index, 6) + EXT;
            File file = new File(fileName);
            System.out.println(Thread.currentThread().getName()+"::FILE = "+file.getName());
            if (file.exists())
            {
                System.out.println(Thread.currentThread().getName()+"::FILE = "+file.getName()+"EXISTS");
                FileInputStream fileIn = null;
                ObjectInputStream objFile = null;
                try
                {
                    fileIn  = new FileInputStream(file);
                    objFile = new ObjectInputStream(fileIn);
                    mens    = objFile.readObject();
                }
                catch (IOException e)
                {
                    throw new QueueReadException(MSG_ERROR_READING_FILE,e);
                }
                catch (ClassNotFoundException e)
                {
                    throw new QueueReadException(MSG_ERROR_CLASS_NOT_FOUND_READ,e);
                }
                finally
                {
                    try { if (objFile!=null) objFile.close(); } catch (Exception e2) {}
                    try { if (fileIn!=null)  fileIn.close(); } catch (Exception e2) {}
                }
            }
        }
        else
        {
            mens = null;
        }
        
        // Stored before processor evaluation, so remove() sees the deserialized object rather than
        // the transformed one.
        this.lastReadObj=mens;
        Object ret=mens;
        if (procAdicOpFila!=null)
        {
            try
            {
                ret=procAdicOpFila.evaluateRead(mens);
            }
            catch (Exception e)
            {
                throw new QueueReadException("Excecao ocorrida na avalia\u00e7\u00e3o adicional do processo de leitura",e);  
            }        
        }
        return ret;
    }

    /**
     * Deletes the head file; if deletion fails, it throws before touching size or lastRemovedObj.
     * A processor exception here arrives after the file is gone and size has already dropped.
     */
    public synchronized void remove() throws QueueWriteException
    {
        boolean isDeleted = deleteElement();
        if(!isDeleted)
        {
            throw new QueueWriteException(MSG_FILE_NOT_DELETED);
        }
        if (size > 0) size--;
        this.lastRemovedObj=this.lastReadObj;
        if (procAdicOpFila!=null)
        {
            try
            {
                procAdicOpFila.processRemove(this.lastReadObj);
            }
            catch (Exception e)
            {
                throw new QueueWriteException("Excecao ocorrida na avalia\u00e7\u00e3o adicional do processo de remocao",e);  
            }        
            
        }
        notifyAll();
    }

    /**
     * outputIndex advances only on a successful delete. Once it catches up with inputIndex, the
     * queue is drained and both reset to 0, so numbering restarts. For example, with outputIndex 4
     * and inputIndex 5, deleting file 4 gives 5 == 5 and both become 0.
     */
    private boolean deleteElement()
    {
        boolean ret = false;
        File arq = new File((elementDir + ELEMENT_FILE_NAME + StringUtil.completeNumberZERO(outputIndex, 6) + EXT));
        CSIDebug.println("PersistenteMonitorQueue::deleteElement:: " + elementDir + ELEMENT_FILE_NAME + StringUtil.completeNumberZERO(outputIndex, 6) + EXT);
        if (ret = arq.delete()) outputIndex++;
        System.out.println(Thread.currentThread().getName()+"::deleteElement()::" + arq.getAbsolutePath()+" " +ret);
        if (outputIndex == inputIndex)
        {
            outputIndex = 0;
            inputIndex = 0;
        }
        return ret;
    }
    
    /**
     * Counts files whose name has the 14-character layout (4-character prefix, 6 digits,
     * 4-character extension), starts with the prefix and has a numeric middle; other names,
     * including ones that fail to parse, are skipped. Size becomes that count, the head is the
     * lowest number, and the next write goes after the highest. For example, ELEM000003.dat
     * through ELEM000005.dat give size 3, outputIndex 3 and inputIndex 6.
     */
    private void initializeIndexes(String[] fileList)
    {
    	int fileNumber = 0;
        int majorNum = 0;
    	int minNum = Integer.MAX_VALUE;
        String prefArq;
        int qtdArqs=0;
        int fileNameSize=ELEMENT_FILE_NAME.length()+6+EXT.length();
        	
        for (int i=0;i<fileList.length;i++)
        {
            if (fileList[i].length()==fileNameSize)
            {
                prefArq=fileList[i].substring(0,ELEMENT_FILE_NAME.length());
                if (prefArq.equals(ELEMENT_FILE_NAME))
                {

                	try
                    {
	                    fileNumber = Integer.valueOf(fileList[i].substring(ELEMENT_FILE_NAME.length(), fileNameSize - EXT.length()));
	                	if (fileNumber < minNum) minNum = fileNumber;
	                    if (fileNumber > majorNum) majorNum = fileNumber;
                        qtdArqs++;
                    }
                	catch (Exception ex)
                    {
                    }
                }
            }
        }
        this.size=qtdArqs;
        if (qtdArqs>0)
        {
        	inputIndex = majorNum + 1;
        	outputIndex= minNum;        
        }
        else
        {
        	inputIndex=0;
        	outputIndex=0; 
        }
    }

    /**
     * Waits on the queue monitor for waitingTime milliseconds or until a queue operation notifies;
     * an interrupt simply ends the wait.
     */
    public synchronized void temporizedWait()
    {
        try
        {
            wait(waitingTime);
        }
        catch (InterruptedException ignore)
        {
        }
    }

    /**
     * A timeout of zero or less waits until notified, with no time limit.
     */
    public synchronized void temporizedWait(long timeout)
    {
        try
        {
        	if (timeout<=0)
        		wait();
        	else
        		wait(timeout);
        }
        catch (InterruptedException ignore)
        {
        }
    }

    public synchronized void untemporizedWait()
    {
        try
        {
            wait();
        }
        catch (InterruptedException e)
        {
        }
    }


    /**
     * Demo: a consumer thread reads (blocking), prints, pauses 500 ms and removes each element,
     * while the main thread inserts 100 strings 300 ms apart, so producing outpaces consuming and
     * the queue grows.
     */
    public static void main(String[] args)
    {
        try
        {
            PersistentMonitorQueue queue=new PersistentMonitorQueue("tst"+System.getProperty("file.separator"),60*1000);
            Thread tst=new Thread(new Runnable()
            {
                public void run()
                {
                    while (true)
                    {
                        try
                        {
                            System.out.println(queue.read());
                            Thread.sleep(500);
                            queue.remove();
                        }
                        catch (Exception e)
                        {
                            e.printStackTrace();
                        }
                    }
                }
            });
            tst.start();
            for (int c=0;c<100;c++)
            {
                queue.insert("ELEMENT "+c);
                Thread.sleep(300);
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }


    

    /**
     * Moves the head file into destino, naming it by the number of entries already there (an empty
     * directory gives 0, one with two entries gives 2). It then puts an empty temp file under the
     * head's name so that remove() finds a file to delete and the head advances. Returns true
     * unless an exception escapes.
     */
    public boolean backupNextElement(String destino)
    {
    	boolean retorno = false;    	    	

    	File dirDestino= new File(destino);
    	if (!dirDestino.exists()||!dirDestino.isDirectory())
    	{
    		dirDestino.mkdirs();
    	}

       	String caminho = ELEMENT_FILE_NAME + StringUtil.completeNumberZERO(outputIndex, 6);
        CSIDebug.println(caminho);
        
        File arq;
        arq = new File((elementDir + ELEMENT_FILE_NAME + StringUtil.completeNumberZERO(outputIndex, 6) + EXT));

        String[] listFiles = dirDestino.list();
        int size=0;
        if (listFiles!=null)
        {
        	size = listFiles.length;
        }

        String nomeArqBakup = destino + File.separator +ELEMENT_FILE_NAME + StringUtil.completeNumberZERO(size, 6) + EXT;
        File backup = new File(nomeArqBakup);
        try 
        {
			arq.renameTo(backup);
			File temp=File.createTempFile(caminho, EXT, new File(elementDir));
			temp.renameTo(arq);
			// remove() also passes lastReadObj to the processor and records it as lastRemovedObj,
			// as after a normal read.
			this.remove();
			retorno = true;
		} 
        catch (Exception e) 
		{
            e.printStackTrace();
		}
    	return retorno;
    }
      
}
