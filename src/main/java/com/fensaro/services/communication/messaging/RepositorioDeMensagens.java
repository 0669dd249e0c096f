/*
 * Keeps each message as a serialized file in one directory, named by its id and ending in .dat,
 * plus a control file that holds the last id issued. The constructor normalizes the directory and
 * builds the name filters, and estabelecerRepositorio then creates the directory, deletes leftover
 * .tmp files and restores ultimoId. It reads ultimoId from the control file, or rebuilds it from
 * the highest id found in the file names. inserirMensagem writes to a .tmp file, advances and
 * saves the counter, and only then renames the file to .dat, which is the only extension that
 * lookups, listings and estaVazio consider. Every public method is synchronized on the instance.
 */
package com.fensaro.services.communication.messaging;

import com.fensaro.services.communication.Servico;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.util.ByteUtil;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.StringUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

class RepositorioDeMensagens
{
    private static final String EXT_ARQ_MSG = ".dat";
    private static final String EXT_ARQ_MSG_TMP = ".tmp";
    private static final String NOME_ARQ_CTRL = "!control.dat";
    /**
     * Width of the id part of a message file name; the filters accept only names of exactly this
     * width plus the extension, and id parsing reads these leading characters.
     */
    private static final int TAM_NOME_ARQ_MSG = 20;

    // structures
    private long ultimoId = 0; /// ID conticuo que identifica a mensagem no repositorio de mensagens
    /**
     * Set in estabelecerRepositorio before lerArqControle and gravarArqControle use it, so those
     * must not run earlier.
     */
    private File arqControle;

    // atributos
    private String dirRepositorio;

    private FilenameFilter filtroArqMsgDef = null;
    private FilenameFilter filtroArqMsgTmp = null;
    private FilenameFilter filtroArqMsgTodas = null;

    /**
     * RepositorioDeMensagens
     *
     * @param dirBase
     */
    public RepositorioDeMensagens(String dirBase) throws ExcecaoErroAcessoFila
    {
        // A null base becomes the empty string, which makes every file name relative to the
        // working directory.
        if (dirBase == null)
        {
            dirBase = "";
        }

        dirBase = dirBase.trim();

        // The separator is appended here so that obterNomeArqMsg and obterNomeArqMsgTmp can simply
        // concatenate; for example "fila" becomes "fila" + File.separator, while "" stays empty.
        if ((!dirBase.endsWith(File.separator)) && (!dirBase.equals("")))
        {
            dirBase = dirBase + File.separator;
        }

        dirRepositorio = dirBase;

        // cria filtros de nomes de arquivo
        filtroArqMsgDef = new FilenameFilter()
        {
            public boolean accept(File dir, String name)
            {
                return (name.endsWith(EXT_ARQ_MSG) && (name.length() == (TAM_NOME_ARQ_MSG + EXT_ARQ_MSG.length())));
            }
        };

        filtroArqMsgTmp = new FilenameFilter()
        {
            public boolean accept(File dir, String name)
            {
                return (name.endsWith(EXT_ARQ_MSG_TMP) && (name.length() == (TAM_NOME_ARQ_MSG + EXT_ARQ_MSG_TMP.length())));
            }
        };

        filtroArqMsgTodas = new FilenameFilter()
        {
            public boolean accept(File dir, String name)
            {
                // Matches both committed (.dat) and unfinished (.tmp) message files, for scans
                // that must see every id ever issued.
                return (filtroArqMsgDef.accept(dir, name) || filtroArqMsgTmp.accept(dir, name));
            }
        };

        // Runs last because it needs dirRepositorio and the filters set above.
        estabelecerRepositorio();
    }

    /**
     * contingenciaArqControle
     *
     * @param dRep
     */
    private synchronized void contingenciaArqControle(File dRep)
    {
        // Fallback when the control file is unusable: ultimoId becomes the largest id found among
        // the file names, so new ids stay above existing ones.
        String[] msgs = dRep.list(this.filtroArqMsgTodas);

        for (int i = 0; i < msgs.length; i++)
        {
            long idMsg = 0;

            try
            {
                // The id is the numeric prefix of the name, so a file whose first TAM_NOME_ARQ_MSG
                // characters read 42 yields 42.
                idMsg = Long.parseLong(msgs[i].substring(0, TAM_NOME_ARQ_MSG));
                if (idMsg > this.ultimoId)
                {
                    this.ultimoId = idMsg;
                }
            }
            catch (Exception t)
            {
                // Names that are not numeric are logged and skipped and do not change ultimoId.
                CSIDebug.println("RepositorioDeMensagens::contingenciaArqControle() -> erro de parsing em '" + msgs[i] + "'");
            }
        }
    }

    /**
     * estabelecerRepositorio
     *
     * @throws ExcecaoErroAcessoFila 
     */
    private synchronized void estabelecerRepositorio()
        throws ExcecaoErroAcessoFila
    {
        File dRep = new File(dirRepositorio);

        dRep.mkdirs();

        // mkdirs reports nothing useful when the directory already exists, so the outcome is
        // checked here instead.
        if (!dRep.exists() || !dRep.isDirectory())
        {
            throw new ExcecaoErroAcessoFila("COM069");
        }

        arqControle = new File(dirRepositorio + NOME_ARQ_CTRL);

        // These .tmp files come from inserts that never reached the rename, so they were never
        // visible as messages and are discarded.
        File[] msgs = dRep.listFiles(filtroArqMsgTmp);

        for (int i = 0; i < msgs.length; i++)
        {
            msgs[i].delete();
        }

        // If the control file cannot be read, the counter is rebuilt from the names and written
        // back, so the next start can read it.
        if (!lerArqControle())
        {
            contingenciaArqControle(dRep);
            gravarArqControle();
        }
    }

    /**
     * gravarArqControle
     *
     * @throws ExcecaoErroAcessoFila 
     */
    private synchronized void gravarArqControle()
        throws ExcecaoErroAcessoFila
    {
        // The old file is removed before it is rewritten; if the write then fails, the file is
        // missing or short, and the next start falls back to contingenciaArqControle.
        arqControle.delete();

        FileOutputStream fos = null;

        try
        {
            fos = new FileOutputStream(arqControle);
        }
        catch (IOException e)
        {
            throw new ExcecaoErroAcessoFila("COM070", e);
        }

        try
        {
            writeLong(fos, ultimoId);
        }
        catch (IOException e)
        {
            CSIDebug.println("RepositorioDeMensagens::gravaArqControle(" + dirRepositorio +
                ") -> Erro gravando arquivo de controle");
            throw new ExcecaoErroAcessoFila("COM070", e);
        }
        finally
        {
            try
            {
                fos.close();
            }
            catch (Exception e)
            {
            }
        }
    }

    /**
     * lerArqControle
     *
     */
    private synchronized boolean lerArqControle()
    {
        FileInputStream fis = null;

        // A file of any length other than 16, or a missing file, counts as unreadable, and the
        // caller then rebuilds the counter.
        if (arqControle.exists() && (!arqControle.isDirectory()) && (arqControle.length() == 16))
        {
            try
            {
                fis = new FileInputStream(arqControle);
            }
            catch (Exception e)
            {
                CSIDebug.println("RepositorioDeMensagens::lerArqControle(" + dirRepositorio +
                    ") -> Erro abrindo arquivo de controle");
                return false;
            }

            try
            {
                ultimoId = readLong(fis);
                return true;
            }
            catch (IOException e)
            {
                CSIDebug.println("RepositorioDeMensagens::lerArqControle(" + dirRepositorio +
                    ") -> Erro lendo arquivo de controle");
                return false;
            }
            finally
            {
                try
                {
                    fis.close();
                }
                catch (Exception e)
                {
                }
            }
        }
        else
        {
            return false;
        }
    }

    /**
     * limparRepositorio
     *
     * @throws ExcecaoErroAcessoFila 
     */
    public synchronized void limparRepositorio()
        throws ExcecaoErroAcessoFila
    {
        // Deletes the .dat and .tmp files but leaves the control file and ultimoId, so ids issued
        // afterwards continue past the deleted ones.
        File dRep = new File(dirRepositorio);

        File[] msgs = dRep.listFiles(filtroArqMsgTodas);

        for (int i = 0; i < msgs.length; i++)
        {
            msgs[i].delete();
        }
    }

    private String obterNomeArqMsg(long idMsg)
    {
        // Pads the id with '0' through StringUtil.completaString to TAM_NOME_ARQ_MSG, the width
        // the filters and the id parsing expect.
        return (dirRepositorio +
            StringUtil.completaString(((idMsg) + ""), TAM_NOME_ARQ_MSG, '0', true) +
            EXT_ARQ_MSG);
    }

    private long readLong(FileInputStream arq)
        throws java.io.IOException
    {
        byte[] num = new byte[8];

        arq.read(num);

        return ByteUtil.byteArrayToLong(num);
    }

    /// -----------------------------------------------------------------------------------------------------------------
    /**
     * removerMensagensTipo
     *
     * @param tipoMsg
     * @throws ExcecaoErroAcessoFila 
     */
    public synchronized void removerMensagensTipo(Class tipoMsg)
        throws ExcecaoErroAcessoFila
    {
        File dRep = new File(dirRepositorio);

        // Only committed .dat files are checked; each one is fully deserialized to learn its
        // message class.
        File[] msgs = dRep.listFiles(filtroArqMsgDef);

        for (int i = 0; i < msgs.length; i++)
        {
            try
            {
                MensagemRepositorio msg = this.buscarMensagem(msgs[i]);

                // The class names must match exactly, so messages of a subclass of tipoMsg are
                // kept.
                if (msg.getMensagem().getClass().getName().equals(tipoMsg.getName()))
                {
                    msgs[i].delete();
                }
            }
            catch (ExcecaoObjetoInexistente ex)
            {
                // vai p/a prox
            }
        }
    }

    /**
     * buscarMensagem
     *
     * @param idMsg 
     * @throws ExcecaoErroAcessoFila 
     * @throws ExcecaoObjetoInexistente 
     */
    public synchronized MensagemRepositorio buscarMensagem(long idMsg)
        throws ExcecaoErroAcessoFila, ExcecaoObjetoInexistente
    {
        // Looks only at the .dat name, so a message still held as .tmp is reported as
        // ExcecaoObjetoInexistente.
        return buscarMensagem(new File(obterNomeArqMsg(idMsg)));
    }

    /// -----------------------------------------------------------------------------------------------------------------
    /**
     * buscarMensagem
     *
     * @param arqMsg
     * @throws ExcecaoErroAcessoFila 
     * @throws ExcecaoObjetoInexistente 
     */
    private synchronized MensagemRepositorio buscarMensagem(File arqMsg)
        throws ExcecaoErroAcessoFila, ExcecaoObjetoInexistente
    {
        FileInputStream fis = null;

        try
        {
            fis = new FileInputStream(arqMsg);
        }
        catch (FileNotFoundException e)
        {
            // An absent file is reported separately from a read error, so callers can tell a
            // removed message apart from a broken repository.
            throw new ExcecaoObjetoInexistente();
        }
        catch (SecurityException e)
        {
            throw new ExcecaoErroAcessoFila("COM071", e);
        }

        MensagemRepositorio resposta = null;

        ObjectInputStream in = null;

        try
        {
            in = new ObjectInputStream(fis);
            // Any failure here, such as an unknown class, a stream error or an object of another
            // type, becomes COM071.
            resposta = (MensagemRepositorio)in.readObject();
        }
        catch (Exception e)
        {
            throw new ExcecaoErroAcessoFila("COM071", e);
        }
        finally
        {
            try
            {
                in.close();
            }
            catch (Exception e)
            {
            }
        }

        return resposta;
    }

    /**
     * buscarIdsTodasMensagens
     *
     * @throws ExcecaoErroAcessoFila 
     */
    public synchronized long[] buscarIdsTodasMensagens()
        throws ExcecaoErroAcessoFila
    {
        File dRep = new File(dirRepositorio);

        // Ids come from file names alone, without opening the files; their order is whatever
        // File.list gives.
        String[] msgs = dRep.list(filtroArqMsgDef);

        int qtdMsgs = msgs.length;

        long[] retorno = new long[qtdMsgs];

        for (int i = 0; i < qtdMsgs; i++)
        {
            // An unparseable name leaves 0 in its slot, so the array length always equals the
            // number of .dat files.
            retorno[i] = 0;

            try
            {
                retorno[i] = Long.parseLong(msgs[i].substring(0, TAM_NOME_ARQ_MSG));
            }
            catch (Throwable t)
            {
                CSIDebug.println(
                    "RepositorioDeMensagens::" + "buscarIdsTodasMensagens() -> " +
                    "erro de parsing em '" + msgs[i] + "'"
                );
            }
        }

        return retorno;
    }

    /**
     * estaVazio
     *
     * @return <code>true</code> se o reposit&oacute;rio est&aacute; vazio.
     */
    public synchronized boolean estaVazio()
    {
        File dRep = new File(dirRepositorio);

        // Pending .tmp files do not count, so a repository with only an unfinished insert is
        // reported as empty.
        return (dRep.list(filtroArqMsgDef).length == 0);
    }

    /**
     * inserirMensagem
     *
     * @param mensagem
     * @param origem
     * @throws ExcecaoErroAcessoFila 
     */
    public synchronized long inserirMensagem(Mensagem mensagem, 
                                             Servico origem,
                                             long tempo)
        throws ExcecaoErroAcessoFila
    {
        // The new id is computed here, but ultimoId is advanced only after the file has been
        // written, so a failed write reuses the same id.
        long idMsg = ultimoId + 1;

        MensagemRepositorio msg = new MensagemRepositorio(origem, mensagem, idMsg, tempo);

        File f = new File(obterNomeArqMsgTmp(idMsg));

        FileOutputStream fos = null;

        try
        {
            fos = new FileOutputStream(f);
        }
        catch (IOException e)
        {
            throw new ExcecaoErroAcessoFila("COM021", e);
        }

        try
        {
            // Serializing into memory first means the file receives its bytes in a single write.
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            ObjectOutputStream out = new ObjectOutputStream(baos);
            // The timestamp is set before serialization, so the stored copy carries the time of
            // insertion.
            msg.setTimeStamp();
            out.writeObject(msg);
            fos.write(baos.toByteArray());
        }
        catch (IOException e)
        {
            // On a write failure the partial .tmp file is closed and deleted, and ultimoId stays
            // as it was.
            try
            {
                fos.close();
            }
            catch (Exception t)
            {
            }
            f.delete();
            throw new ExcecaoErroAcessoFila("COM021", e);
        }

        try
        {
            fos.close();
        }
        catch (Exception e)
        {
        }

        // The counter is advanced and saved before the rename, so a .dat file never carries an id
        // beyond the saved counter.
        ultimoId += 1;

        try
        {
            gravarArqControle();
        }
        catch (ExcecaoErroAcessoFila e)
        {
            CSIDebug.println("RepositorioDeMensagens::inserirMensagem(" + dirRepositorio +
                ") -> erro atualizando arq controle, " + "ID msg = " + idMsg);
            // If saving the counter fails, both the increment and the .tmp file are undone, which
            // leaves the repository as it was before the call.
            ultimoId -= 1;
            f.delete();
            throw e;
        }

        // The rename turns the .tmp file into the visible .dat name; its boolean result is not
        // checked.
        f.renameTo(new File(obterNomeArqMsg(idMsg)));

        // After the increment above, this equals idMsg.
        return ultimoId;
    }

    private String obterNomeArqMsgTmp(long idMsg)
    {
        return (dirRepositorio +
            StringUtil.completaString(((idMsg) + ""), TAM_NOME_ARQ_MSG, '0', true) +
            EXT_ARQ_MSG_TMP);
    }

    private void writeLong(FileOutputStream arq, long val)
        throws java.io.IOException
    {
        byte[] num = ByteUtil.longToByteArray(val);

        arq.write(num);
    }

    /**
     * removerMensagem
     *
     * @param idMsg
     * @throws ExcecaoErroAcessoFila 
     */
    public synchronized void removerMensagem(long idMsg)
        throws ExcecaoErroAcessoFila
    {
        // Falls back to the .tmp name for an insert that has not yet been renamed; if neither file
        // exists, nothing is deleted and no exception is thrown.
        File f = new File(obterNomeArqMsg(idMsg));

        if (!f.exists())
        {
            f = new File(obterNomeArqMsgTmp(idMsg));
        }

        f.delete();
    }
}
