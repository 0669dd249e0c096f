/*
 * Wires a server-side socket test by hand and hands one request to the input processor. main3
 * builds the output side first (layout key, AtributosSocket, ConcentradorCadastrosP2K,
 * AcessoCadastroSP, MapeadorDadosSaida, GeracaoPortaSaida). It feeds that side into a
 * ProcessadorDadosMensagens, wraps the processor in MapeadorDadosEntrada and
 * ProcessamentoPortaEntrada, and calls processaPortaEntrada with the input layout key. mainOld
 * builds a similar chain but with a five-argument AtributosSocket, a setter for the concentrator
 * and no input mapper, logs a timestamp around each step and exits the JVM. Construction order is
 * dictated by the constructors, since each object takes the one built just before it.
 */
package com.fensaro.components.sdi.util;

import com.fensaro.components.sdi.processadorInformacoes.entradaInformacoes.MapeadorDadosEntrada;
import com.fensaro.components.sdi.processadorInformacoes.entradaInformacoes.ProcessamentoPortaEntrada;
import com.fensaro.components.sdi.processadorInformacoes.saidaInformacoes.AcessoCadastroSP;
import com.fensaro.components.sdi.processadorInformacoes.saidaInformacoes.AcessoDadosSaida;
import com.fensaro.components.sdi.processadorInformacoes.saidaInformacoes.GeracaoPortaSaida;
import com.fensaro.components.sdi.processadorInformacoes.saidaInformacoes.MapeadorDadosSaida;
import com.fensaro.info.sdi.interfacesEntradaSaida.AtributosSocket;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.services.dal.concentrador.ConcentradorCadastrosP2K;
import com.fensaro.util.CSIDebug;

import java.util.Date;

/**
 *  Classe para testar a integracao entre os sockets.
 */
public class TesteIntegracaoSocketISO8583Server {

    /**
     * Inicio do programa.
     * 
     * @param args argumentos de chamada ao programa.
     */
    public static void main(String[] args) {

    }
    
    /**
     * Inicio do programa.
     * 
     * @param args argumentos de chamada ao programa.
     */
    public static void main3(String[] args) {
        
        // The input key is used only in the final processaPortaEntrada call, while the output key
        // goes to the message processor, so the two layouts belong to opposite ends of the chain.
        CSIDebug.println(" ***SERVER*** ==> Criando as chaves dos layouts de entrada e saida...");
        ChaveString chaveEntrada = new ChaveString("LayoutConsultaEstoqueProdutoTeste");
        ChaveString chaveSaida = new ChaveString("LayoutRespostaEstoqueProdutoTeste");
        CSIDebug.println(" ***SERVER*** ==> Criando as chaves dos layouts de entrada e saida...OK");
        
        CSIDebug.println(" ***SERVER*** ==> Instanciando o AtributoSocket...");
        // One AtributosSocket instance is passed both to the processor and to
        // processaPortaEntrada, so both ends read the same socket settings; this seven-argument
        // form takes two host/port pairs (8182 and 8183).
        AtributosSocket atribSocket = new AtributosSocket("127.0.0.1", 8182, "127.0.0.1", 8183, 3000, 2, 1);
        CSIDebug.println(" ***SERVER*** ==> Instanciando o AtributoSocket...OK");
        
        CSIDebug.println(" ***SERVER*** ==> Instanciando o ConcentradorCadastros...");
        // In main3 the concentrator reaches the chain only through MapeadorDadosSaida; mainOld
        // also hands it to the processor directly.
        ConcentradorCadastrosP2K cc = new ConcentradorCadastrosP2K();
        CSIDebug.println(" ***SERVER*** ==> Instanciando o ConcentradorCadastros...OK");
        
        CSIDebug.println(" ***SERVER*** ==> Instanciando o AtributoCadastroSP...");
        // Held through the AcessoDadosSaida type, so another implementation can be swapped in here
        // without touching the later constructors.
        AcessoDadosSaida acessoSP = new AcessoCadastroSP();
        CSIDebug.println(" ***SERVER*** ==> Instanciando o AtributoCadastroSP...OK");
        
        CSIDebug.println(" ***SERVER*** ==> Instanciando o MapeadorDadosSaida...");
        MapeadorDadosSaida mapSaida = new MapeadorDadosSaida(cc);
        CSIDebug.println(" ***SERVER*** ==> Instanciando o MapeadorDadosSaida...OK");
        
        CSIDebug.println(" ***SERVER*** ==> Instanciando o GeracaoPortaSaida...");
        // GeracaoPortaSaida needs both the mapper and the data access, so those two must exist
        // before this line.
        GeracaoPortaSaida geraSaida = new GeracaoPortaSaida(mapSaida, acessoSP);
        CSIDebug.println(" ***SERVER*** ==> Instanciando o GeracaoPortaSaida...OK");
        
        CSIDebug.println(" ***SERVER*** ==> Instanciando o ProcessadorConsultaEstoque...");
        // The processor receives the output key, the shared socket attributes and the output
        // generator; it must be built before the input mapper that wraps it.
        ProcessadorDadosMensagens processaEstoque = new ProcessadorDadosMensagens(chaveSaida, atribSocket, geraSaida);
        CSIDebug.println(" ***SERVER*** ==> Instanciando o ProcessadorConsultaEstoque...OK");
        
        CSIDebug.println(" ***SERVER*** ==> Instanciando o MapeadorDadosEntrada...");
        // The input mapper wraps the processor, so data read on the input side is passed on to the
        // processing and output path built above.
        MapeadorDadosEntrada mapEntrada = new MapeadorDadosEntrada(processaEstoque);
        CSIDebug.println(" ***SERVER*** ==> Instanciando o MapeadorDadosEntrada...OK");
        
        CSIDebug.println(" ***SERVER*** ==> Instanciando o processador de entrada...");
        ProcessamentoPortaEntrada processaEntrada = new ProcessamentoPortaEntrada(mapEntrada);
        CSIDebug.println(" ***SERVER*** ==> Instanciando o processador de entrada...OK");
        
        if (chaveEntrada == null) CSIDebug.println(" ***SERVER*** ==> CHAVE DE DO LAYOUT DE ENTRADA NULA!!!!!!!!!!!!");
        try {
            
            CSIDebug.println(" ***SERVER*** ==> Aguardando a solicitacao...");
            // The only use of chaveEntrada; any exception from the whole input, processing and
            // output path lands in the catch below, and main3 then returns normally without
            // calling System.exit.
            processaEntrada.processaPortaEntrada(chaveEntrada, atribSocket, true);
            CSIDebug.println(" ***SERVER*** ==> Solicitacao processada...OK");
            
        } catch (Exception e) {
           
            // Logs the exception's toString through CSIDebug, and printStackTrace then writes the
            // full trace to standard error.
            CSIDebug.println(new StringBuffer(" ***SERVER*** ==> ERRO: ").append(e).toString());
            e.printStackTrace();
        }
    }
    /**
     * Inicio do programa.
     * 
     * @param args argumentos de chamada ao programa.
     */
    public static void mainOld(String[] args) {
        
        // Each construction step is bracketed by INICIO/FIM lines carrying Date.toString, so the
        // log shows per-step wall-clock time to the second.
        System.out.println(new StringBuffer("Instanciando o ConcentradorCadastrosP2k - (INICIO): ").append(new Date().toString()).toString());
        ConcentradorCadastrosP2K cc = new ConcentradorCadastrosP2K();
        System.out.println(new StringBuffer("Instanciando o ConcentradorCadastrosP2k -    (FIM): ").append(new Date().toString()).toString());
        
        System.out.println(new StringBuffer("Instanciando o mapeador de saida - (INICIO): ").append(new Date().toString()).toString());
        MapeadorDadosSaida mapSaida = new MapeadorDadosSaida(cc);
        System.out.println(new StringBuffer("Instanciando o mapeador de saida -    (FIM): ").append(new Date().toString()).toString());
        
        System.out.println(new StringBuffer("Instanciando o AcessoDadosSaida - (INICIO): ").append(new Date().toString()).toString());
        AcessoDadosSaida acessoDados = new AcessoCadastroSP();
        System.out.println(new StringBuffer("Instanciando o AcessoDadosSaida -    (FIM): ").append(new Date().toString()).toString());
        
        System.out.println(new StringBuffer("Instanciando o AtributoSocket - (INICIO): ").append(new Date().toString()).toString());
        // Five-argument constructor with a single host/port pair (port 8183), unlike the
        // seven-argument form used in main3.
        AtributosSocket atributoSocket = new AtributosSocket("192.168.1.156", 8183, 120000, 2, 1);
        System.out.println(new StringBuffer("Instanciando o AtributoSocket -    (FIM): ").append(new Date().toString()).toString());
        
        System.out.println(new StringBuffer("Instanciando o GeracaoPortaSaida - (INICIO): ").append(new Date().toString()).toString());
        GeracaoPortaSaida geraSaida = new GeracaoPortaSaida(mapSaida, acessoDados);
        System.out.println(new StringBuffer("Instanciando o GeracaoPortaSaida -    (FIM): ").append(new Date().toString()).toString());
        
        System.out.println(new StringBuffer("Instanciando o processador de dados - (INICIO): ").append(new Date().toString()).toString());
        ProcessadorDadosMensagens processaEstoque = 
        	new ProcessadorDadosMensagens(new ChaveString("LayoutRespostaEstoqueProdutoTeste"), atributoSocket, geraSaida);

        // Unlike main3, the processor also receives the concentrator directly through this setter.
        processaEstoque.setConcCadastros(cc);
        
        System.out.println(new StringBuffer("Instanciando o processador de dados -    (FIM): ").append(new Date().toString()).toString());
        
        System.out.println(new StringBuffer("Instanciando o processador de entrada - (INICIO): ").append(new Date().toString()).toString());
        // Here ProcessamentoPortaEntrada is built straight from the processor, with no
        // MapeadorDadosEntrada in between.
        ProcessamentoPortaEntrada processaEntrada = new ProcessamentoPortaEntrada(processaEstoque);
        System.out.println(new StringBuffer("Instanciando o processador de entrada -    (FIM): ").append(new Date().toString()).toString());
        
        
        try {
            System.out.println(new StringBuffer("Processando a entrada - (INICIO): ").append(new Date().toString()).toString());
        	// The key strings match those in main3, so both variants address the same pair of
        	// layouts.
        	processaEntrada.processaPortaEntrada(new ChaveString("LayoutConsultaEstoqueProdutoTeste"), atributoSocket, true);
            System.out.println(new StringBuffer("Processando a entrada -    (FIM): ").append(new Date().toString()).toString());
        } catch (Exception e) {}
        // Printed after the try whether or not processing completed.
        System.out.println(new StringBuffer("Processando a entrada -    (FIM): ").append(new Date().toString()).toString());
        // Ends the JVM with status 0 whatever happened above.
        System.exit(0);
    }

}
