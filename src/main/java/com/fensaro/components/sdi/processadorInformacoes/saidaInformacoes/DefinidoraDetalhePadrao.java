package com.fensaro.components.sdi.processadorInformacoes.saidaInformacoes;

import com.fensaro.components.sdi.mapeamento.ExcecaoTabelaSDINaoAtualizada;
import com.fensaro.components.sdi.mapeamento.TabelaElementosVetor;
import com.fensaro.components.sdi.mapeamento.TabelaSubclasses;
import com.fensaro.info.constantes.ConfiguracoesEntradaSDI;
import com.fensaro.info.sdi.layouts.DetalheSDI;
import com.fensaro.info.tiposGerais.DadoVetor;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.sdi.ExcecaoNaoOcorreProcessamento;
import com.fensaro.util.CSIDebug;

import java.lang.reflect.Array;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.StringTokenizer;

/**
 * Essa classe é usada como a classe padrão para a definidora de detalhes, é usada a reflexão para verificar quais os campos que se repetem baseando-se nos campos de repetição dos detalhes.  
 */

public class DefinidoraDetalhePadrao implements DefinidoraDetalhe
{
	/**
	 * Shared across all instances: each constructor call only adds class names not already
	 * present, so the first definidora configured for a class wins and later entries are ignored.
	 */
	private static HashMap defDetalhesEspecificas = new HashMap();
    
	/**
	 * Construtor que carrega a configuração das definidoras de detalhes específicas.
	 */

    public DefinidoraDetalhePadrao()
    {
        criaDefDetalhesEspecificas();
    }
    
   
    /**
     * Esse metodo verifica se o objeto passado como parâmetro é campo de repetição, ou se possui campos de repetição. Se o objeto for campo de repetição ele repete esse campo no layout o número de vezes necessário, se ele possuir campos de repetição ele repete os campos o número de vezes necessário.
     * Caso exista uma definidora de detalhes específica configurada para a classe do objeto, ela é utilizada.
     * 
     * @param objeto - Objeto a ser incluido no Layout.
     * @param detalhes - Array com DetalheSDI.
     * @return Array com DetalheSDI. 
     * @throws ExcecaoNaoOcorreProcessamento - Exceção se o atributo não ocorre processamento.
     */

    public DetalheSDI[] avaliaDetalhe(Object objeto, DetalheSDI[] detalhes) throws ExcecaoNaoOcorreProcessamento
    {
        // A specific definidora is looked up by the fully qualified class name of the object; when
        // one is configured it fully replaces the default logic below.
        if (objeto != null && defDetalhesEspecificas.containsKey(objeto.getClass().getName()))
        {
            String definidoraDetalheEspecifica = (String)defDetalhesEspecificas.get(objeto.getClass().getName());
            DetalheSDI[] detAssociados = null;
            try
            {
                Class classeDefDet = Class.forName(definidoraDetalheEspecifica);
                Constructor construtorDefDet = classeDefDet.getDeclaredConstructor(null);
                // Allows the specific definidora to declare a non-public no-argument constructor.
                construtorDefDet.setAccessible(true);
                DefinidoraDetalhe instanciaDefDet = (DefinidoraDetalhe)construtorDefDet.newInstance(null);
                detAssociados = instanciaDefDet.avaliaDetalhe(objeto,detalhes);
            }
            catch (ClassNotFoundException e)
            {
                e.printStackTrace();
            }
            catch (InstantiationException e)
            {
                e.printStackTrace();
            }
            catch (IllegalAccessException e)
            {
                e.printStackTrace();
            }
            catch (NoSuchMethodException e)
            {
                e.printStackTrace();
            }
            catch (InvocationTargetException e)
            {
                e.printStackTrace();
            }
            // If loading or instantiating the specific definidora fails, the error is only printed
            // and null is returned, so callers must accept a null array.
            return detAssociados;
        }
        DetalheSDI[] detAssociados = null;
        /*
         * 1) A partir do name da classe mapeada seleciona no array de DetalheSDI somente aquela que
         * possuam o ClasseAssociada igual ao name da classe mapeada.
         */
        ArrayList listaDetalhesAssociados = new ArrayList();
        ArrayList listaDetalhesClonados = new ArrayList();
        // Past this point objeto must not be null; a null objeto with no specific definidora
        // throws NullPointerException here.
        Class classeMapeada = objeto.getClass();
        for (int i=0; i<detalhes.length; i++)
        {
            // Only details whose associated class equals the exact runtime class name are kept;
            // details mapped to a superclass name are not selected.
            if (detalhes[i].getClasseAssociada().equals(classeMapeada.getName()))
                listaDetalhesAssociados.add(detalhes[i]);
        }
        /*
         * 2) A partir da lista de DetalheSDI selecionados no passo 1 eu adiciono cada DetalheSDI
         * que possui campoDeRepeticao nulo.
         */
        for (int k=0; k<listaDetalhesAssociados.size(); k++)
        {
            DetalheSDI detAssoc = (DetalheSDI)listaDetalhesAssociados.get(k);
            // Details without a repetition field appear once, before any cloned repeating details,
            // keeping their original relative order.
            if (detAssoc.getCampoDeRepeticao() == null)
                listaDetalhesClonados.add(detAssoc);
        }
        /*
         * 3) Dessa mesma lista de DetalheSDI eu pego campoDeRepeticao de todos os DetalheSDI
         * que não forem nulos.
         */
        ArrayList arrayCamposRepeticao = new ArrayList();
        for (int k=0; k<listaDetalhesAssociados.size(); k++)
        {
            DetalheSDI detAssoc = (DetalheSDI)listaDetalhesAssociados.get(k);
            String campoRep = detAssoc.getCampoDeRepeticao();
            if (campoRep != null)
                arrayCamposRepeticao.add(campoRep);
        }
        //obtem os Fields dos nomes dos campos dos atributos de repetição
        /*
         * 4) Para o objeto passado nessa classe eu recupero os atributos do objeto baseado no passo 3
         * e verifico quais desses atributos deverão ser clonados (atributos de repetições).
         */
        listaDetalhesClonados.addAll(clonaDetalhesRepeticao(objeto,listaDetalhesAssociados,arrayCamposRepeticao,classeMapeada,1));
        // Result order is non-repeating details first, then repeating clones in the order the
        // attributes and their elements are traversed.
        detAssociados = new DetalheSDI[listaDetalhesClonados.size()];
        listaDetalhesClonados.toArray(detAssociados);
        return detAssociados;
    }
    
    /**
     * Percorre os atributos de repetição do objeto no nível informado e clona os detalhes associados para cada elemento, tratando recursivamente os níveis seguintes.
     * 
     * @param objeto - objeto para duplicar detalhes.
     * @param listaDetalhesAssociados - Lista com detalhes associados.
     * @param arrayCamposRepeticao - Array com campos de repetição.
     * @param classeMapeada - Classe mapeada.
     * @param nivel - nível do atributo nos campos de repetição, é incrementado a cada chamada recursiva.
     * @return Lista com os detalhes clonados.
     */

    protected ArrayList clonaDetalhesRepeticao(Object objeto, ArrayList listaDetalhesAssociados, ArrayList arrayCamposRepeticao, Class classeMapeada, int nivel)
    {
        // Recursive step: nivel selects which attribute token of each repetition path is read on
        // this class, so "a.b.c" reads a at level 1, b at level 2 and c at level 3.
        ArrayList listaDetalhesClonados = new ArrayList();
        String[] camposDeRepeticao = new String[arrayCamposRepeticao.size()];
        arrayCamposRepeticao.toArray(camposDeRepeticao);
        Field[] atributos = retornaAtributosVetor(classeMapeada,camposDeRepeticao,nivel);
        String tipoElementoVetor = null;
        
        for(int i=0; i<atributos.length; i++)
        {
            // Needed to read private fields through reflection.
            atributos[i].setAccessible(true);
            Object instanciaDoAtributo = null;
            try
            {
                // If the read fails the value stays null and the attribute is skipped below.
                instanciaDoAtributo = atributos[i].get(objeto);
            }
            catch (IllegalAccessException e)
            {
            }
            ArrayList listaDetalhesDoAtributo = new ArrayList();
            for (int j=0; j<listaDetalhesAssociados.size();j++)
            {
                DetalheSDI detAssoc = (DetalheSDI)listaDetalhesAssociados.get(j);
                // Matching is by substring, so an attribute name contained inside another path
                // segment also matches.
                if (detAssoc.getCampoDeRepeticao() != null && detAssoc.getCampoDeRepeticao().indexOf(atributos[i].getName()) != -1)
                    listaDetalhesDoAtributo.add(detAssoc);
            }
            if (instanciaDoAtributo != null)
            {
            
                if (instanciaDoAtributo instanceof DadoVetor)
                {
                    DadoVetor dadoVetor = (DadoVetor)instanciaDoAtributo;
                    try
                    {
                        // tipoElementoVetor is not reset per attribute; when the lookup fails it
                        // keeps the value from a previous attribute, or null.
                        tipoElementoVetor = TabelaElementosVetor.obtemTipoElementosVetor(atributos[i].getName(),classeMapeada.getName());
                    }
                    catch (ExcecaoTabelaSDINaoAtualizada atualizada)
                    {
                        CSIDebug.println("EXCECAO!!! Arquivo nao atualizado: tabelaElementosVetor.properties");
                        CSIDebug.println(new StringBuffer("No arquivo nao consta o tipo dos elementos de: ").append(classeMapeada.getName()).append(" para o atributo: ").append(atributos[i].getName()).toString());
                    }
                    /*
                     * 5) Para cada elemento do vetor clono o detalhe correspondente e trato os seus atributos de repetição.
                     */
                    if (TabelaSubclasses.temSubclasse(tipoElementoVetor))
                    {
                        // Os elementos podem ser de subclasses diferentes, o detalhe é escolhido pelo tipo de cada elemento.
                        for (int j=0;j<dadoVetor.getValor().size();j++)
                        {
                            // The detail is chosen by the short class name of each element, so a
                            // collection mixing subclasses gets one matching detail per element.
                            String tipoElementoDadoVetor = dadoVetor.getValor().get(j).getClass().getName();
                            tipoElementoDadoVetor = removeNomePacote(tipoElementoDadoVetor);
                            Iterator itDet = listaDetalhesDoAtributo.iterator();
                            while (itDet.hasNext())
                            {
                                DetalheSDI detTemp = (DetalheSDI)itDet.next();
                                // Only the first detail whose repetition path contains the
                                // element's short class name is cloned; an element with no
                                // matching detail gets no line but is still recursed into.
                                if (detTemp.getCampoDeRepeticao() != null && detTemp.getCampoDeRepeticao().indexOf(tipoElementoDadoVetor) != -1)
                                {
                                    // A copy is added for every element so each output line is a
                                    // distinct DetalheSDI.
                                    listaDetalhesClonados.add(new DetalheSDI(detTemp));
                                    break;
                                }
                            }
                            // Recursion passes only the details of this attribute, restricting
                            // deeper levels to that subtree.
                            listaDetalhesClonados.addAll(clonaDetalhesRepeticao(dadoVetor.getValor().get(j),listaDetalhesDoAtributo,arrayCamposRepeticao,dadoVetor.getValor().get(j).getClass(),nivel+1));
                        }
                    }
                    else
                    {
                        /*
                        * 9) Caso algum detalhe associado ao Field for de repetição verifico se existe algum tipo de elemento associado a ele
                        */
                        for (int j=0;j<dadoVetor.getValor().size();j++)
                        {
                            /*
                            * Busco na listaDetalhesDoAtributo o detalhe associado ao nome do atributo que será clonado
                            */
                            Iterator itDet = listaDetalhesDoAtributo.iterator();
                            DetalheSDI detTemp = null;
                            while (itDet.hasNext())
                            {
                                detTemp = (DetalheSDI)itDet.next();
                                if (detTemp.getCampoDeRepeticao() != null && detTemp.getCampoDeRepeticao().indexOf(atributos[i].getName()) != -1)
                                    break;
                                // Reset so that detTemp stays null when no detail matches, instead
                                // of keeping the last one iterated.
                                detTemp = null;
                            }
                            if (detTemp != null)
                                listaDetalhesClonados.add(new DetalheSDI(detTemp));
                            listaDetalhesClonados.addAll(clonaDetalhesRepeticao(dadoVetor.getValor().get(j),listaDetalhesDoAtributo,arrayCamposRepeticao,dadoVetor.getValor().get(j).getClass(),nivel+1));
                        }
                    }
                }
                else if (instanciaDoAtributo.getClass().isArray())
                {
                    try
                    {
                        tipoElementoVetor = TabelaElementosVetor.obtemTipoElementosVetor(atributos[i].getName(),classeMapeada.getName());
                    }
                    catch (ExcecaoTabelaSDINaoAtualizada atualizada)
                    {
                        CSIDebug.println("EXCECAO!!! Arquivo nao atualizado: tabelaElementosVetor.properties");
                        CSIDebug.println(new StringBuffer("No arquivo nao consta o tipo dos elementos de: ").append(classeMapeada.getName()).append(" para o atributo: ").append(atributos[i].getName()).toString());
                    }
                    if (TabelaSubclasses.temSubclasse(tipoElementoVetor))
                    {
                        for (int j=0;j<Array.getLength(instanciaDoAtributo);j++)
                        {
                            // A null array element throws NullPointerException here.
                            String tipoElementoDadoVetor = Array.get(instanciaDoAtributo,j).getClass().getName();
                            tipoElementoDadoVetor = removeNomePacote(tipoElementoDadoVetor);
                            Iterator itDet = listaDetalhesDoAtributo.iterator();
                            while (itDet.hasNext())
                            {
                                DetalheSDI detTemp = (DetalheSDI)itDet.next();
                                if (detTemp.getCampoDeRepeticao() != null && detTemp.getCampoDeRepeticao().indexOf(tipoElementoDadoVetor) != -1)
                                {
                                    listaDetalhesClonados.add(new DetalheSDI(detTemp));
                                    break;
                                }
                            }
                            Object elementoArray = Array.get(instanciaDoAtributo,j);
                            listaDetalhesClonados.addAll(clonaDetalhesRepeticao(elementoArray,listaDetalhesDoAtributo,arrayCamposRepeticao,elementoArray.getClass(),nivel+1));
                        }
                    }
                    else
                    {
                        /*
                        * 9) Caso algum detalhe associado ao Field for de repetição verifico se existe algum tipo de elemento associado a ele
                        */
                        for (int j=0;j<Array.getLength(instanciaDoAtributo);j++)
                        {
                            /*
                            * Busco na listaDetalhesDoAtributo o detalhe associado ao nome do atributo que será clonado
                            */
                            Iterator itDet = listaDetalhesDoAtributo.iterator();
                            DetalheSDI detTemp = null;
                            while (itDet.hasNext())
                            {
                                detTemp = (DetalheSDI)itDet.next();
                                if (detTemp.getCampoDeRepeticao() != null && detTemp.getCampoDeRepeticao().indexOf(atributos[i].getName()) != -1)
                                    break;
                                detTemp = null;
                            }
                            if (detTemp != null)
                                listaDetalhesClonados.add(new DetalheSDI(detTemp));
                            Object elementoArray = Array.get(instanciaDoAtributo,j);
                            listaDetalhesClonados.addAll(clonaDetalhesRepeticao(elementoArray,listaDetalhesDoAtributo,arrayCamposRepeticao,elementoArray.getClass(),nivel+1));
                        }
        
                    }
                }
                else
                {
                    /*
                     * 9) Caso algum detalhe associado ao Field for de repetição verifico se existe algum tipo de elemento associado a ele
                     */
                    listaDetalhesClonados.addAll(clonaDetalhesRepeticao(instanciaDoAtributo,listaDetalhesAssociados,arrayCamposRepeticao,atributos[i].getType(),nivel+1));
                    /*
                     * 10) Volto ao passo 5.
                     */            
                }
            }
        }
        return listaDetalhesClonados;
    }

    /**
     * Dado um nome de classe retorna somente os nomes das classes 
     * Ex: Recebe com.fensaro.info.Tipo e retorna Tipo.
     * Caso não possua ponto retorna uma String vazia.
     * 
     * @param nomeClasse - Nome da classe que terá o nome do pacote removido.
     * @return Nome da classe sem o pacote.
     */

    protected String removeNomePacote(String nomeClasse)
    {
        String nomeClasseSemPacote = "";
        // Delimiters are returned as tokens, so with "com.fensaro.info.Tipo" the tokens are com . fensaro
        // . info . Tipo and only those starting with an uppercase letter are kept, giving "Tipo".
        StringTokenizer strTokenizer = new StringTokenizer(nomeClasse,".",true);
        // A name with no dot yields a single token and returns an empty string.
        if (strTokenizer.countTokens() > 1)
        {
            while (strTokenizer.hasMoreTokens())
            {
                String token = strTokenizer.nextToken();
                // A nested class name such as "a.Outer$Inner" keeps "Outer$Inner" since only the
                // first character is tested.
                if (Character.isUpperCase(token.charAt(0)))  
                    nomeClasseSemPacote = new StringBuffer(String.valueOf(nomeClasseSemPacote)).append(token).toString();
            }
            return nomeClasseSemPacote;
        }
        return nomeClasseSemPacote;
    }

    /**
     * Retorna o atributo identificado de uma classe ou de alguma das suas mãe.
     * 
     * @param classe - Classe para identificar o atributo.
     * @param nomeAtributo - Nome do atributo.
     * @return Atributo da classe.
     */

    protected Field retornaAtributo(Class classe, String nomeAtributo)
    {
        Field atributo = null;
        /* É necessário utilizar esse mecanismo de tentativa para achar atributos declarados em super classes*/
        try
        {
            // getDeclaredField sees only fields of this class, including private ones, so
            // superclasses are walked explicitly.
            atributo = classe.getDeclaredField(nomeAtributo);
            return atributo;
        }
        catch (NoSuchFieldException e)
        {
            Class superClasse = classe.getSuperclass();
            // The walk stops before java.lang.Object and before
            // com.fensaro.info.tiposGerais.ObjetoCadastro, so fields declared in those are never found
            // and null is returned.
            while (superClasse != null && !superClasse.getName().equals("java.lang.Object") && !superClasse.getName().equals("com.fensaro.info.tiposGerais.ObjetoCadastro"))
            {
                try
                {
                    atributo = superClasse.getDeclaredField(nomeAtributo);
                    return atributo;
                            
                }
                catch (NoSuchFieldException e1)
                {
                    superClasse = superClasse.getSuperclass();
                }
            }
        }
        return atributo;
    }

    /**
     * Recebe uma classe e os campos de repetição e retorna os atributos da classe que correspondem, no nível informado, aos campos de repetição.
     * 
     * @param classeMapeada - Classe mapeada.
     * @param camposDeRepeticao - array com campos de repetição.
     * @param nivel - Nível que a identificação será realizada.
     * @return Array com atributos.
     */

    protected Field[] retornaAtributosVetor(Class classeMapeada, String[] camposDeRepeticao, int nivel)
    {
        HashMap tabelaAtributosVetor = new HashMap();
        for (int i = 0; i<camposDeRepeticao.length ; i++)
        {
            /*
             * Obtém o caminho de atributos do campo de repetição, desconsiderando
             * o prefixo com o nome da classe.
             */
            camposDeRepeticao[i] = retornaNomeAtributo(camposDeRepeticao[i]);
            StringTokenizer camposDeRepeticaoTokenizer = new StringTokenizer(camposDeRepeticao[i],".",false);
            int numToken = 0;
            /*
             * Procuro o token de atributo correspondente ao nível e guardo
             * o Field encontrado para ser analisado posteriormente.
             */
            while (camposDeRepeticaoTokenizer.hasMoreTokens())
            {
                String campoToken = camposDeRepeticaoTokenizer.nextToken();
                // Tokens starting with uppercase are class names and do not advance the level; a
                // lowercase token is counted before the level check, so it is the token chosen.
                if (!Character.isUpperCase(campoToken.charAt(0)))
                {
                    numToken++;//Incrementa porque os nomes que começam com a letra maiúscula são nomes de classes e eles não devem ser considerados.
                }
                if (numToken == nivel)
                {
                    /*
                     * Evita incluir o mesmo atributo mais de uma vez para o mesmo nível.
                     */
                    Field campo = retornaAtributo(classeMapeada,campoToken);
                    if (campo != null)
                    {
                        // Keyed by attribute name plus level, so several repetition paths sharing
                        // a segment yield a single Field; the returned order follows HashMap
                        // iteration and is not fixed.
                        if (!tabelaAtributosVetor.containsKey(campoToken+nivel))
                        {
                            tabelaAtributosVetor.put(campoToken+nivel,campo);
                        }
                    }
                    // Stops at the first token of the target level; a path with fewer attribute
                    // tokens than nivel contributes nothing.
                    break;
                }    	    	
            }
        }
        Field[] atributosVetor = new Field[tabelaAtributosVetor.size()];
        tabelaAtributosVetor.values().toArray(atributosVetor); 
        return atributosVetor;
    }

    /**
     * Dado o nome do campo de repeticao devolve somente o nome do atributo desconsiderando os nomes de classes.
     * 
     * @param nomeCampoRepeticao - Nome do campo de repetição.
     * @return Nome do atributo.
     */

    protected String retornaNomeAtributo(String nomeCampoRepeticao)
    {
        StringTokenizer tokenizer = new StringTokenizer(nomeCampoRepeticao,".",false);
        String token = null;
        boolean chegou = false;
        String resultado = null;
        while (tokenizer.hasMoreTokens())
        {
            token = tokenizer.nextToken();
            if (chegou)
                resultado = new StringBuffer(String.valueOf(resultado)).append(".").append(token).toString();
            else
            {
                if (Character.isUpperCase(token.charAt(0)))
                {
                    // The token after the first class name is the first attribute, so
                    // "Pedido.itens.valor" gives "itens.valor"; a path without an uppercase token
                    // returns null.
                    resultado = tokenizer.nextToken();
                    chegou = true;
                }
            }
        }
        return resultado;
    }

    
    /**
     * Esse metodo carrega a configuração das definidoras de detalhes especificas.
     * As entradas são separadas por ";" e cada entrada tem o formato classe-definidora.
     */    
    
    private void criaDefDetalhesEspecificas()
    {
        try
        {
            String defDetalhes = ConfiguracoesEntradaSDI.getDescricao("DEFINIDORAS_DETALHES_ESPECIFICAS");
            StringTokenizer strToken = new StringTokenizer(defDetalhes,";",false);
            while (strToken.hasMoreTokens())
            {
                String token = strToken.nextToken();
                // Each entry splits at its first "-": the left side is a fully qualified class
                // name, the rest is the definidora class name; an entry without "-" throws
                // StringIndexOutOfBoundsException.
                String chave = token.substring(0,token.indexOf("-"));
                String valor = token.substring(token.indexOf("-")+1);
                if (!defDetalhesEspecificas.containsKey(chave))
                {
                    defDetalhesEspecificas.put(chave,valor);
                }
            }
        }
        catch (ExcecaoObjetoInexistente inexistente)
        {
        }
    }
}
