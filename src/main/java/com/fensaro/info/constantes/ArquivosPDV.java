package com.fensaro.info.constantes;

import com.fensaro.services.exceptions.ErroP2k;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoP2k;
import com.fensaro.util.Testador;

import java.io.IOException;

/**
 * Essa classe representa os arquivos que são aceitos pelo PDV para envio e
 * recebimento de informações. Dada a sua natureza estática ela é representada
 * na arquitetura como uma classe utilitária, daí o seu modelo.
 */
public class ArquivosPDV {

	/**
	 * Uma instancia da classe ConstantesConfiguracao, que será responsável por
	 * trazer uma lista de arquivos do PDV. Pode ser nulo caso o objeto não tenha sido montado ainda, e 
	 * nesse caso deve ser montado.
	 */
	private static ConstantesConfiguracao arq = null;

	/**
	 * O nome do arquivo de propriedades, que oculta a sua extensão
	 */
	public static String NOME_ARQUIVO = "arquivosPDV";
	
    /**
     * Não permite a criação de um objeto
     */
    private ArquivosPDV() {
        super();
    }

    /**
     * Retorna se uma determinada constante foi definida ou não.
     * 
     * @param codigo
     * @return boolean
     */
    public static boolean existeConstante(String codigo) {
        // The bundle is built on the first call to any accessor. If building fails, arq stays
        // null, so every later call tries to load the bundle again.
        if (arq == null) {
            inicializaConstantes();
        }
        // From here on arq is non-null, because inicializaConstantes either assigns it or throws
        // ErroP2k.
        return arq.existeConstante(codigo);
    }

    /**
     * Retorna a constante específica para o código passado.
     * 
     * @param codigo
     * @return Constante
     * @throws ExcecaoObjetoInexistente
     *             Caso os arquivos base não tenham sido definidos
     */
    public static Constante getConstante(String codigo)
        throws ExcecaoObjetoInexistente {
        // This uses the same lazy load as existeConstante. A missing bundle surfaces as ErroP2k,
        // not as the declared ExcecaoObjetoInexistente.
        if (arq == null) {
            inicializaConstantes();
        }
        // ExcecaoObjetoInexistente covers a code absent from a bundle that did load.
        return arq.getConstante(codigo);
    }

    /**
     * Retorna a lista de todas as constantes definidas nos arquivos base
     * 
     * @return Constante[]
     */
    public static Constante[] getConstantes() {
        // The bundle is loaded on first use, just like the single-code lookups.
        if (arq == null) {
            inicializaConstantes();
        }
        return arq.getConstantes();
    }

    /**
     * Retorna a descrição para uma constante passada.
     * 
     * @param codigo
     * @return String
     * @throws ExcecaoObjetoInexistente
     *             Caso o código não exista
     */
    public static String getDescricao(String codigo)
        throws ExcecaoObjetoInexistente {
        if (arq == null) {
            inicializaConstantes();
        }
        // An unknown code throws ExcecaoObjetoInexistente. Callers that only need a yes/no answer
        // can call existeConstante, which returns false instead.
        return arq.getDescricao(codigo);
    }

    /**
     * Inicializa o resource bundle
     */
    private static void inicializaConstantes() {
        try {
            // NOME_ARQUIVO is public and not final, so it is read only here. Changing it after the
            // first successful load has no effect until arq is null again.
            arq = new ConstantesConfiguracao(NOME_ARQUIVO);
        } catch (Exception excecao) {
            throw new ErroP2k("Resource bundle nao encontrado");
        }
    }

    /** @testcase */
    public static void main(String[] args) {
        // t starts as null so the catch blocks can refer to it. If the Testador constructor itself
        // throws, t is still null there.
        Testador t = null;
        try {
            t = new Testador("ArquivosPDV");
            String aux;
            Constante c = null;
            // teste da descricao
            t.imprime(
                "Descricao de PE: ",
                "Pernambuco",
                getDescricao("MEN_PDV_PT_BR"));
            t.imprime(
                "Descricao de AC: ",
                "Acre",
                getDescricao("MEN_PT_BR"));
            // This block checks the failure path. Reaching the catch is the expected result, so
            // the same text is printed as both the expected and the obtained value.
            try {
                aux = getDescricao("INVAL");
                t.imprime(
                    "Descricao do sexo invalido: ",
                    "Nao existe",
                    "N\u00c3O DEVERIA EXISTIR: " + aux);
            } catch (ExcecaoObjetoInexistente exc) {
                t.imprime(
                    "Descricao do sexo invalido: ",
                    "Nao existe",
                    "Nao existe");
            }
            // teste da existencia de uma constante
            t.imprime("N\u00e3o existe constante PE: ", true, existeConstante("PE"));
            t.imprime(
                "Existe constante MEN_PT_BR: ",
                false,
                existeConstante("MEN_PT_BR"));

            // teste para obtencao da constante
            c = getConstante("MEN_PT_BR");

            // teste para o seu codigo
            t.imprime("C\u00f3digo da constante: ", "MEN_PT_BR", c.getCodigo());

            // teste para sua descricao
            t.imprime(
                "Descricao da constante: ",
                "mensagens_pt_br",
                c.getDescricao());

            //teste do vetor de constantes
            Constante[] constantes = getConstantes();
            
            // preenche um vetor de Strings
            String[] descricoes = new String[constantes.length];
            // This copies the descriptions in the order that getConstantes returns them. The order
            // is whatever ConstantesConfiguracao produces.
            for(int i = 0; i < constantes.length; i++){
                descricoes[i] = constantes[i].getDescricao();
            }
            // rodando o vetor, imprimindo a descrição de cada um dos arquivos
            for(int i = 0; i < descricoes.length; i++){
                System.out.println("Arquivo ["+ i + "]" +descricoes[i]);
            }
            
            // This is reached only if every lookup above returned without throwing.
            t.finaliza();
        } catch (IOException e) {
            e.printStackTrace();
            System.out.println("Erro: " + e);
            // The process exits with status 1, so a script running this test sees the failure.
            System.exit(1);
        } catch (ExcecaoP2k e) {
            e.printStackTrace();
            try {
                // t can be null here if Testador failed to construct. The empty catch below
                // absorbs that and any other error, and the exit still happens.
                t.imprime("ERRO de c\u00f3digo:!", "N\u00e3o sei", e.getCodigo());
                t.finaliza();
            } catch (Exception e1) {
            }
            // The exit code is 1 whether or not the error could be reported through t.
            System.exit(1);
        }
    }

}
