/*
 * Reads the pre-order number kept in the CMOS and opens the matching ".PED" file in the directory
 * set by a general PDV parameter. Each line of that file is cut by fixed column widths into a
 * ProdutoPrePedido. The products are gathered in file order into a Vector. Only when every line
 * parses is the list stored in the CMOS, with its product index set back to zero. A missing file,
 * a read error or a badly laid out line each end the step with RET_VOLTA, and nothing is stored.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.constantes.ParametrosGeraisPDV;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoLayoutInvalido;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.StringUtil;
import com.fensaro.util.arquivoDeObjetos.ExcecaoErroAcessoArquivo;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.LineNumberReader;
import java.util.Vector;

/**
 * Esta micro operacao le do cmos o numero do pre-pedido, monta
 * a partir do arquivo correspondente uma lista de produtos
 * e inclui-a no cmos.
 */

public class MicLeituraPrePedido extends MicroOperacao {

   // Constantes
   private static final String EXTENSAO_PED = ".PED";
   private static final String EXTENSAO_PAG = ".PAG";
   /**
    * Key looked up in the general PDV parameters to get the directory that holds the pre-order
    * files.
    */
   private static final String CAMINHO = "CAMINHO_PRE_PEDIDO";
   /**
    * Message key shown to the operator when the pre-order file does not exist.
    */
   private static final String ARQUIVO_NAO_ENCONTRADO = "PDV196";
   /**
    * The widths below add up to 84 characters per line: code 0-13, quantity 13-22, price 22-35,
    * delivery type 35-36, description 36-76, seller 76-84.
    */
   private static final int TAMANHO_CAMPO_COD_AUT = 13;
   private static final int TAMANHO_CAMPO_QUANTIDADE = 9;
   private static final int TAMANHO_CAMPO_PRECO = 13;
   private static final int TAMANHO_CAMPO_TIPO_ENTREGA = 1;
   private static final int TAMANHO_CAMPO_DESCRICAO = 40;
   private static final int TAMANHO_CAMPO_VENDEDOR = 8;

  // Metodo para montar um produto a partir de uma string
  // que contenha as informacoes de um produto, de acordo
  // com o layout pre-definido.
   private ProdutoPrePedido criaProdutoPrePedido(String produtoString,
           ParametrosInternacionalizacao inter) throws ExcecaoDadoInvalido {
       ProdutoPrePedido produto = new ProdutoPrePedido();
       int posicao = 0;
       String campo = null;
       CSIBigDecimal valor = null;
       int tipoEntrega = 0;

       // A null line gives back an empty product, but processa only calls this with lines read
       // from the file, which are never null.
       if (produtoString != null) {
           // Codigo Automacao
           produto.setCodigoAutomacao(produtoString.substring(posicao, TAMANHO_CAMPO_COD_AUT));
           // The first substring can use the field width as its end index only because the
           // position starts at 0.
           posicao = posicao + TAMANHO_CAMPO_COD_AUT;

           // Quantidade
           String mascaraDefault = inter.getPadraoNumero();
           // The quantity mask is set on the shared internationalization object just for this
           // field and then put back, so the price below is parsed with the default mask.
           inter.setPadraoNumero("Z.ZZ9,999");
           campo = produtoString.substring(posicao, posicao + TAMANHO_CAMPO_QUANTIDADE);
           valor = inter.stringToNumero(campo);
           valor = inter.reduzPotenciaNum(valor);
           inter.setPadraoNumero(mascaraDefault);
           produto.setQuantidade(valor);
           posicao = posicao + TAMANHO_CAMPO_QUANTIDADE;

           // Preco
           campo = produtoString.substring(posicao, posicao + TAMANHO_CAMPO_PRECO);
           // The price is read with whatever default mask the configuration holds, unlike the
           // quantity.
           valor = inter.stringToNumero(campo);
           valor = inter.reduzPotenciaNum(valor);
           produto.setPrecoVenda(valor);
           posicao = posicao + TAMANHO_CAMPO_PRECO;

           // Tipo de Entrega
           tipoEntrega = Integer.parseInt(produtoString.substring(posicao, posicao + TAMANHO_CAMPO_TIPO_ENTREGA));
           produto.setTipoEntrega(tipoEntrega);
           posicao = posicao + TAMANHO_CAMPO_TIPO_ENTREGA;

           // Descricao
           produto.setDescricao(produtoString.substring(posicao, posicao + TAMANHO_CAMPO_DESCRICAO));
           posicao = posicao + TAMANHO_CAMPO_DESCRICAO;

           // Vendedor
           produto.setVendedor(produtoString.substring(posicao, posicao + TAMANHO_CAMPO_VENDEDOR));
       }
       return produto;
   }

  public static void main(String[] args) {
  }

  public int processa(Componente componente, EventoTransicaoEstado evento, ParametroMacroOperacao macroOperacao) {
    ControladorPerifericos control = componente.getPerifericos();
    GerenciadorCMOS cmos = (GerenciadorCMOS) control.getCmos();

    // The path is the parameter directory, a separator added if it lacks one, the pre-order number
    // completed to eight characters with '0', and ".PED". For example, a three-digit number gets
    // five '0' characters added.
    String caminho = ParametrosGeraisPDV.getDescricao(CAMINHO);
    if (caminho != null && !caminho.endsWith(File.separator)) {
    	caminho = new StringBuffer(String.valueOf(caminho)).append(File.separator).toString();
    }
    caminho = new StringBuffer(String.valueOf(caminho)).append(StringUtil.completaString(cmos.getNumeroPrePedido(), "ZZZZZZZZ".length(), '0', true)).append(EXTENSAO_PED).toString();

    FileReader arquivo = null;
    try {
    	// If the file cannot be opened, the operator sees the not-found message and the step
    	// returns RET_VOLTA.
    	arquivo = new FileReader(caminho);
    }
    catch (FileNotFoundException e) {
    	try {
    		// Waits for the operator to acknowledge the message. If the display or keyboard fails,
    		// that is reported with code ERRO9, and the step still returns RET_VOLTA.
    		control.esperaVolta(MensagensPDV.getDescricao(ARQUIVO_NAO_ENCONTRADO),MensagensPDV.getDescricao("PDV07"), "");
    	} catch (ExcecaoNaoLocal ex) {
    		TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao(
    		"Erro ocorrido no Display ou Teclado", ex,
    		componente.getEstadoMacroOperacao(),
    		new String[] { this.getClass().getName() }, getNumeroTransacao(componente),
    		componente.getConfiguracao().getNumeroComponente(), 
    		componente.getConfiguracao().getCodigoLoja());
            componente.trataExcecaoMic(transacaoErro, "ERRO9");        
    	}
        try {
        	if (arquivo != null)
        		arquivo.close();
        }
        catch (IOException erroFechamento) {
        	// ignora
        }
        return MicroOperacao.RET_VOLTA;
    }

    LineNumberReader leitor = new LineNumberReader(arquivo);
    // Starting with an empty string makes the loop run at least once. The loop ends when readLine
    // returns null at end of file.
    String produtoString = "";
    Vector produtos = new Vector();
    ProdutoPrePedido produto = null;
    
    while (produtoString != null) {
    	try {
    		// A read error is reported with code ERRO10, and the products read so far are dropped.
    		produtoString = leitor.readLine();
    	}
    	catch (IOException e) {
    		TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao(
    	            "Erro ocorrido em algum periferico", 
    	            	new ExcecaoErroAcessoArquivo(e),
    	            	componente.getEstadoMacroOperacao(),
    	            	new String[]{this.getClass().getName()}, getNumeroTransacao(componente),
    	            	componente.getConfiguracao().getNumeroComponente(), 
    	            	componente.getConfiguracao().getCodigoLoja());
    	            	componente.trataExcecaoMic(transacaoErro, "ERRO10");
    	            	return MicroOperacao.RET_VOLTA;
    	}
    	if (produtoString != null) {
    		try {
    			produto = criaProdutoPrePedido(produtoString, componente.getConfiguracao().getParametroInternacionalizacao());
    			produtos.add(produto);
    		}
    		catch (ExcecaoDadoInvalido e) {
             	TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao(
            			"Dado inv\u00e1lido", 
            			e,
                        componente.getEstadoMacroOperacao(),
                        new String[]{this.getClass().getName()}, getNumeroTransacao(componente),
                        componente.getConfiguracao().getNumeroComponente(), 
                        componente.getConfiguracao().getCodigoLoja());
            	componente.trataExcecaoMic(transacaoErro,"ERRO18");
                return MicroOperacao.RET_VOLTA;    			
    		}
    		catch (Throwable e) {
    			e.printStackTrace();
             	TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao(
            			"Dado inv\u00e1lido", 
            			new ExcecaoLayoutInvalido(),
                        componente.getEstadoMacroOperacao(),
                        new String[]{this.getClass().getName()}, getNumeroTransacao(componente),
                        componente.getConfiguracao().getNumeroComponente(), 
                        componente.getConfiguracao().getCodigoLoja());
             	componente.trataExcecaoMic(transacaoErro,"ERRO18");
                 return MicroOperacao.RET_VOLTA;

    		}
    	}
    }
    try {
    	arquivo.close();
    }
    catch(IOException e) {
    }
    // Colocar lista de produtos no cmos
    cmos.setProdutosPedidos(produtos);
    try {
        // The product index starts over at 0. If the CMOS refuses it, code ERRO3 is reported and
        // RET_VOLTA is returned, even though the list is already stored.
        cmos.setIndiceProdutoPrePedido(0);
        return MicroOperacao.RET_SAIDA;
    }
    catch (ExcecaoNaoLocal e) {
		TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao(
				"Erro ocorrido na CMOS", 
				new ExcecaoErroAcessoArquivo(e),
				componente.getEstadoMacroOperacao(),
				new String[]{this.getClass().getName()}, getNumeroTransacao(componente),
				componente.getConfiguracao().getNumeroComponente(),
				componente.getConfiguracao().getCodigoLoja());
		componente.trataExcecaoMic(transacaoErro, "ERRO3");
		return MicroOperacao.RET_VOLTA;
    }
    }

}
