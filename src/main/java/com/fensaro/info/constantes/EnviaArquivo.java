package com.fensaro.info.constantes;

import com.fensaro.services.exceptions.ErroP2k;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoP2k;
import com.fensaro.util.Testador;

import java.io.IOException;

/**
 * Static access to the constants in the "EnviaArquivo" resource, which is loaded lazily when first
 * used and then kept for the rest of the process.
 */
public class EnviaArquivo
{
    /**
     * Stays null until first use; this lazy check is not synchronized, so concurrent first calls
     * can each load the file.
     */
    private static ConstantesConfiguracao arq 		= null;
    public static String                  NOME_ARQUIVO	= "EnviaArquivo";
    
    private EnviaArquivo()
    {
    }

    
    /**
     * Verifica se uma determinada constante existe no arquivo.
     *
     * @param codigo - código da chave de uma dada constante.
     *
     * @return True, se a constante existe no arquivo; false, caso contrário.
     */
    public static boolean existeConstante(String codigo)
    {
        // Loads on demand. If the load fails, ErroP2k is thrown, arq stays null, and the next call
        // tries again.
        if ( arq == null ) inicializaConstantes();
        return arq.existeConstante(codigo);		
    }

    /**
     * Retorna constante representada pela chave informada.
     *
     * @param codigo - código da chave de uma dada constante.
     *
     * @return Constante encontrada.
     */
    public static Constante getConstante(String codigo)
    throws ExcecaoObjetoInexistente  
    {
        if ( arq == null ) inicializaConstantes();    
        return arq.getConstante(codigo);
    }

    /**
     * Retorna todas as constantes do arquivo.
     *
     * @return Array de objetos Constante.
     */
    public static Constante[] getConstantes()
    {
        if ( arq == null ) inicializaConstantes();  
        return arq.getConstantes();
    }

    /**
     * Retorna descrição da constante cujo código equivale ao parâmetro passado.
     *
     * @param codigo - código a ser usado para procurar a constante.
     *
     * @return A descrição encontrada.
     */
    public static String getDescricao(String codigo)
    throws ExcecaoObjetoInexistente   
    {
        if ( arq == null ) inicializaConstantes();  
        return arq.getDescricao(codigo);
    }

    /**
     * Inicializa o arquivo que contém as constantes.
     */
    private static void inicializaConstantes()
    {
        try
        {
            arq = new ConstantesConfiguracao(NOME_ARQUIVO);
        }
        catch(Exception e)
        {
            // The original exception is dropped and only a fixed message is passed on.
            throw new ErroP2k("Resource bundle nao encontrado");
        }
    }
    
    
    /**
     * This test harness calls ArquivosPDV, not this class.
     */
    public static void main(String[] args)
    {
        Testador t = null;
        try
        {
            t = new Testador("ArquivosPDV");

            Constante c = null;
            
            t.imprime("Descricao de PE: ", "Pernambuco", ArquivosPDV.getDescricao("MEN_PDV_PT_BR"));
            t.imprime("Descricao de AC: ", "Acre", ArquivosPDV.getDescricao("MEN_PT_BR"));

            try
            {
                String aux = ArquivosPDV.getDescricao("INVAL");
                t.imprime("Descricao do sexo invalido: ", "Nao existe", "N\u00c3O DEVERIA EXISTIR: " + aux);
            }
            catch(ExcecaoObjetoInexistente inexistente)
            {
                t.imprime("Descricao do sexo invalido: ", "Nao existe", "Nao existe");
            }

            t.imprime("N\u00e3o existe constante PE: ", true, ArquivosPDV.existeConstante("PE"));
            t.imprime("Existe constante MEN_PT_BR: ", false, ArquivosPDV.existeConstante("MEN_PT_BR"));

            c = ArquivosPDV.getConstante("MEN_PT_BR");
            t.imprime("C\u00f3digo da constante: ", "MEN_PT_BR", c.getCodigo());
            t.imprime("Descricao da constante: ", "mensagens_pt_br", c.getDescricao());

            Constante constantes[] = ArquivosPDV.getConstantes();
            String descricoes[] = new String[constantes.length];
            for (int i = 0; i < constantes.length; i++)
            {
                descricoes[i] = constantes[i].getDescricao();
            }

            for (int i = 0; i < descricoes.length; i++)
            {
                System.out.println("Arquivo [" + i + "]"+descricoes[i] );
		      }
            
		      t.finaliza();
        }
        catch(IOException e)
        {
            e.printStackTrace();
            System.out.println("Erro: " + e);
            System.exit(1);
        }
        catch(ExcecaoP2k e)
        {
            e.printStackTrace();
            try
            {
                t.imprime("ERRO de c\u00f3digo:!", "N\u00e3o sei", e.getCodigo());
                t.finaliza();
            }
            catch(Exception e1)
            {
            }
            System.exit(1);
        }
    }    
}
