/*
 * Keeps a static map from codes to description strings, read lazily from an XML file under p2k/bin
 * and rewritten in full after each change. Each store's entry holds its enabled forms as a
 * ';'-separated string. readConstantes loads the map once and resets formasPorLoja.
 * getFormasHabilitadasParaPendenteNaLoja splits an entry into a list and caches it in
 * formasPorLoja. setFormasHabilitadasParaPendenteNaLoja stores a new string through
 * adicionaConstante and drops that cached list. All state is static and shared by every caller.
 */
package com.fensaro.info.paramTesouraria;

import com.fensaro.info.constantes.Constante;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.util.Object2xml;
import com.fensaro.util.Xml2Object;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.StringTokenizer;

import org.jdom.Document;
import org.jdom.JDOMException;
import org.jdom.output.XMLOutputter;

public class ConfiguracaoPrestacaoContas
{

    /**
     * Null means the file has not been read yet; readConstantes fills it on first use and never
     * reloads it afterwards.
     */
    private static HashMap constantes = null;

    private static final String NOME_ARQUIVO = "ConfiguracaoPrestacaoContas";

    //devolve a descricao associada a um codigo
    public static String getDescricao(String codigo) throws ExcecaoObjetoInexistente

    {
        try
        {

            // Loading is lazy, so the first caller pays for reading the XML file.
            if (constantes == null)
                readConstantes();

            if (constantes.get(codigo)==null)
            {
                throw new ExcecaoObjetoInexistente();
            }
            else
             return (String)constantes.get(codigo);
        }
        catch (ExcecaoLocal local)
        {
            // A failure while reading the file reaches the caller as a missing-object error, just
            // like an unknown code.
            throw new ExcecaoObjetoInexistente();
        }

    }

    private static Object2xml     conversorObjetoXml = new Object2xml();
    private static Xml2Object     conversorXmlObjeto = new Xml2Object();
    /**
     * Holds the token lists already split, keyed by store code; they are built on first request.
     */
    private static HashMap        formasPorLoja      = null;
    /**
     * On Unix this gives "/p2k/bin", a path from the filesystem root, not from the working
     * directory.
     */
    private static final String   PATH               = File.separator +"p2k"+File.separator+"bin";
    private static XMLOutputter   xmlOut             = new XMLOutputter();


    private static boolean adicionaConstante(String codigo, String desc) throws ExcecaoLocal
    {
        if (constantes == null)
            readConstantes();
        try
        {
            // The entry goes into memory before the write, so it stays in the map even when
            // writeConstantes fails and false is returned.
            constantes.put(codigo, desc);
            writeConstantes();
        }
        catch (Exception e)
        {
            return false;
        }
        return true;
    }

    /**
     * Returns false both for an unknown code and for a failed write.
     */
    private static boolean excluiConstante(String codigo) throws ExcecaoLocal
    {
        if (constantes == null)
            readConstantes();
        try
        {
            if (constantes.containsKey(codigo))
            {
                constantes.remove(codigo);
                writeConstantes();
            }
            else
                return false;
        }
        catch (Exception e)
        {
            return false;
        }
        return true;
    }

    private static Constante[] getConstantes()
    {
        Constante[] retorno;
        try
        {
            if (constantes == null)
                readConstantes();

            // The array order follows HashMap iteration, which is not defined.
            retorno = new Constante[constantes.size()];
            String cod;

            Iterator it = constantes.keySet().iterator();
            int i = 0;
            while (it.hasNext())
            {
                cod = (String) it.next();
                retorno[i++] = new Constante(cod, (String) constantes.get(cod));
            }
            return retorno;
        }
        catch (ExcecaoLocal e)
        {
            e.printStackTrace();
            return null;
        }
    }

    public static Collection getFormasHabilitadasParaPendenteNaLoja(String codigoLoja)
            throws ExcecaoObjetoInexistente
    {

        try
        {

            if (constantes == null)
                readConstantes();
            // A store with no entry gives an empty list rather than an error.
            if (constantes.get(codigoLoja)==null)
            return new ArrayList();
            ArrayList formas = null;
            if (formasPorLoja != null)
            {
                if (formasPorLoja.get(codigoLoja) == null)
                {
                    // StringTokenizer skips empty tokens, so the trailing ';' written by the
                    // setter adds no blank element. For example, "01;02;" yields [01, 02].
                    StringTokenizer st = new StringTokenizer((String) constantes.get(codigoLoja),
                            ";");
                    formas = new ArrayList(st.countTokens());
                    while (st.hasMoreTokens())
                        formas.add(st.nextToken());
                    formasPorLoja.put(codigoLoja, formas);
                }
                else
                    formas = (ArrayList) formasPorLoja.get(codigoLoja);
                // Returns a copy, so callers who change the list leave the cache untouched.
                return new ArrayList(formas);
            }
            else
                return new ArrayList();
        }
        catch (ExcecaoLocal e)
        {
            e.printStackTrace();
            return new ArrayList();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        // Reached only when an exception other than ExcecaoLocal was caught.
        throw new ExcecaoObjetoInexistente();
    }

    /**
     * Asks twice for store "0033": the first call splits the stored string and caches it, the
     * second is served from formasPorLoja.
     */
    public static void main(String[] args) throws Exception
    {
        System.out.println("inicio");

        Iterator it = null;
        Collection formas = null;
        formas = getFormasHabilitadasParaPendenteNaLoja("0033");

        it = formas.iterator();
        while (it.hasNext())
        {
            System.out.println("formas=" + it.next());
        }
        System.out.println("\n PROXIMO");
        formas = getFormasHabilitadasParaPendenteNaLoja("0033");
        it = formas.iterator();
        while (it.hasNext())
        {
            System.out.println("formas=" + it.next());
        }

        System.out.println("fim");
    }

    private static HashMap readConstantes() throws ExcecaoLocal
    {
        if (constantes == null)
        {
            String arquivo = PATH + File.separator + NOME_ARQUIVO + ".xml";
            // The cache is reset here, so it is never null after the first read attempt.
            formasPorLoja=new HashMap();
            try
            {
                File f = new File(arquivo);
                // A missing file is not an error: an empty map is created and written at once, so
                // the file exists from then on.
                if(f.exists()){
                    Constante[] ctes = (Constante[]) conversorXmlObjeto.convert(f);
                    constantes = new HashMap();
                    for (int i = 0; i < ctes.length; i++)
                        constantes.put(ctes[i].getCodigo(), ctes[i].getDescricao());
                }
                else{
                    constantes = new HashMap();
                    writeConstantes();
                }
            }
            catch (JDOMException e)
            {
                e.printStackTrace();
                // XML parse errors become ExcecaoLocal with code MAN008, and constantes stays
                // null.
                throw new ExcecaoLocal("MAN008", e);
            }
        }
        return constantes;
    }

    /**
     * Every exception is swallowed, so a failed save is silent. Null arguments do nothing.
     */
    public static void setFormasHabilitadasParaPendenteNaLoja(String codigoLoja, String[] formas)
    {
        try
        {
            if (constantes == null)
                readConstantes();
            String descLojas;
            if (codigoLoja != null && formas != null)
            {
                // The key is trimmed before storing, so lookups must pass the trimmed code.
                codigoLoja = codigoLoja.trim();
                descLojas = "";
                // Null entries are skipped and the others are trimmed, each followed by ';'. For
                // example, {" 01", "02 ", null} becomes "01;02;".
                for (int i = 0; i < formas.length; i++)
                {
                    if (formas[i] != null)
                        descLojas += formas[i].trim() + ";";
                }
                adicionaConstante(codigoLoja, descLojas);
                // Invalidates the cached list so the next read splits the new string.
                formasPorLoja.remove(codigoLoja);
            }
        }
        catch (Exception e)
        {
        }
    }

    /**
     * Rebuilds the whole file from the map on every call and overwrites any previous content.
     */
    private static void writeConstantes() throws ExcecaoLocal
    {
        Constante[] ctes = new Constante[constantes.size()];
        String cod;
        Iterator it = constantes.keySet().iterator();
        int i = 0;
        while (it.hasNext())
        {
            cod = (String) it.next();
            ctes[i++] = new Constante(cod, (String) constantes.get(cod));
        }
        Document documento = conversorObjetoXml.convert(ctes);
        String arquivoXml;
        try
        {
            arquivoXml = xmlOut.outputString(documento);
            File arquivo = new File(PATH + File.separator + NOME_ARQUIVO + ".xml");
            FileOutputStream arqFinal = new FileOutputStream(arquivo);
            // getBytes uses the platform's default charset.
            arqFinal.write(arquivoXml.getBytes());
            arqFinal.flush();
            arqFinal.close();
        }
        catch (IOException e)
        {
            // I/O failures surface as ExcecaoLocal with code CONS02.
            throw new ExcecaoLocal("CONS02", e);
        }
    }
}
