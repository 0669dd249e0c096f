/*
 * Holds one batch-processing entry: an operation code, a cadastro code, the record data, server
 * and component processed flags, a version-check flag, a backup flag and a zero-padded entry
 * number that serves as its key. The public constructor sets everything except the number and the
 * processed flags, so setNumeroEntrada must be called before getChave or getChaveString return a
 * usable key. When the stored data is a DadosTextoEntradaLote, getDados turns its text line into a
 * DadosGerais using the parser chosen by the cadastro code, and returns any other data as stored.
 * The persistence layer creates empty instances through the ClassInfo constructor.
 */
package com.fensaro.info.lotes;

import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.DadoOpcaoVetorGeral;
import com.fensaro.info.tiposGerais.DadosGerais;
import com.fensaro.info.tiposGerais.DadosTextoEntradaLote;
import com.fensaro.info.tiposGerais.ObjetoCadastro;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.StringUtil;
import com.odi.ClassInfo;

public class EntradaProcessamento extends ObjetoCadastro{

    // 1.0 = Operaçao que ser executada na entrada ICProcessamento.OP_...
    private int operacao;

    // 2.0 = Cadastro que ser processado ICLote.ENT_CAD_...
    private int cadastro;

    // 3.0 Dados do cadastro para realizar o processamento.
    private DadosGerais dados;
    
    // 4.0 Indica se o servidor ja processou esse dados.
    private boolean processado = false;
    
    // 5.0 Indica se o componente ja processou esse dados.
    private boolean processadoComponente = false;
    
    // 6.0 Indica se o servidor ja verificou a versao do objeto
    private boolean verificaVersao;
    
    // 7.0 Numero da entrada.
    private String numeroEntrada;
    
    // 8.0 Realizar Backup da entrada.
    private boolean realizaBackup;
    
    // 9.0 - Construtor inicial
    public EntradaProcessamento(int operacaoEntrada, int cadastro, DadosGerais dadoGeral, boolean versao, boolean realizaBackup)
    {
	// Goes through the setters rather than the fields; processado and processadoComponente keep
	// their false defaults, and numeroEntrada stays null until setNumeroEntrada is called.
	this.setOperacao(operacaoEntrada);
	this.setCadastro(cadastro);
	this.setDados(dadoGeral);
	this.setVerificaVersao(versao);
	this.setRealizaBackup(realizaBackup);
    }
    public int getCadastro()
    {
	return cadastro;
    }
    /**
     * Retorna a chave da entrada, formada pelo numero da entrada.
     * 
     * @return Chave
     */
    public Chave getChave() {
        // Builds a new ChaveString from the current padded number on each call, so the key follows
        // any later call to setNumeroEntrada.
        return new ChaveString(this.getNumeroEntrada());
    }
    
    /**
     * Retorna o numero da entrada como chave.
     * 
     * @return String
     */
    public String getChaveString()
    {
	return getNumeroEntrada();
    }

    /**
     * Resolves the data on every call rather than caching it: text-line data is parsed afresh
     * according to getCadastro, so each call returns a new object, and changes made to that object
     * do not reach the stored field.
     */
    public DadosGerais getDados()
    {
	DadosGerais dadoRetorno   = null;
	if(dados instanceof DadosTextoEntradaLote){
	    DadosTextoEntradaLote dadosTextos = (DadosTextoEntradaLote) dados;
	    try {
		// If the cadastro code has no parser, or the parser throws ExcecaoLocal, the exception is
		// only printed and null is returned, so callers must handle a null result for text-line
		// entries.
		dadoRetorno = this.recuperaDadosGeraisFomDadosTexto(dadosTextos, this.getCadastro());
	    } catch (ExcecaoLocal e) {
		CSIDebug.println(e);
	    }
	}else{
	    // Any other type, including null, is returned unchanged.
	    dadoRetorno = dados;
	}
	return dadoRetorno;
    }
    public String getNumeroEntrada()
    {
	return this.numeroEntrada;
    }
    public int getOperacao()
    {
	return operacao;
    }

    public boolean getProcessado()
    {
	return processado;
    }

    public boolean getProcessadoComponente()
    {
	return processadoComponente;
    }

    public boolean getRealizaBackup()
    {
	return this.realizaBackup;
    }

    public boolean getVerificaVersao()
    {
	return verificaVersao;
    }
    /**
     * Prints the key for a few sample numbers to show the padding; 7666555444333222111 already has
     * 19 digits, while 1 and 123456789 are filled out to 19 characters.
     */
    public static void main(String[] args)
    {
	EntradaProcessamento entrada = new EntradaProcessamento(1, 1, null, true, true);
	entrada.setNumeroEntrada(7666555444333222111l);
	System.out.println("entrada ="+entrada.getChaveString());
	entrada.setNumeroEntrada(666555444333222111l);
	System.out.println("entrada ="+entrada.getChaveString());
	entrada.setNumeroEntrada(1l);
	System.out.println("entrada ="+entrada.getChaveString());
	entrada.setNumeroEntrada(1l);
	System.out.println("entrada ="+entrada.getChaveString());
	entrada.setNumeroEntrada(123456789l);
	System.out.println("entrada ="+entrada.getChaveString());
	
    }
    /**
     * Private, because the cadastro code is fixed by the constructor and decides which parser
     * getDados uses.
     */
    private void setCadastro(int cad)
    {
	this.cadastro = cad;
    }
    
    public void setDados(DadosGerais dadosGerais)
    {
	this.dados = dadosGerais;
    }
   
    
    /**
     * Stores the decimal text of numero; the largest long, 9223372036854775807, has 19 digits, so
     * every non-negative number fits the padded width, while a negative one carries a sign and can
     * reach 20 characters.
     */
    public void setNumeroEntrada(long numero)
    {
	numeroEntrada = ""+numero;

	// Completa com zeros ate 19 posicoes
	numeroEntrada = StringUtil.completaString(numeroEntrada, 19, '0', true);
    }
    public void setOperacao(int operacaoEntrada)
    {
	this.operacao = operacaoEntrada;
    }
    public void setProcessado(boolean processadoServidor)
    {
	this.processado = processadoServidor;
    }
    public void setProcessadoComponente(boolean processado)
    {
	this.processadoComponente = processado;
    }
    public void setRealizaBackup(boolean backup)
    {
	this.realizaBackup = backup;
    }
    public void setVerificaVersao(boolean verifica)
    {
	this.verificaVersao = verifica;
    }
    private EntradaProcessamento(){
    }
    
    /**
     * Reads the stored field directly, not through getDados, so for a text-line entry the
     * DadosTextoEntradaLote object itself answers; returns null when no data is set.
     */
    public DadoOpcaoVetorGeral[] getLojasOperacoes()
    {
	return (dados == null ? null : dados.getLojasOperacoes());
    }
    /**
     * Picks a parser singleton by the cadastro code and hands it the raw text line. Supporting a
     * new cadastro needs a new case here, because a code without a case throws ExcecaoLocal naming
     * the code, and getDados catches that exception.
     */
    private DadosGerais recuperaDadosGeraisFomDadosTexto(DadosTextoEntradaLote dadosTextos, int cadastro) throws ExcecaoLocal{
	String linhaAscDado = dadosTextos.getLinhaTextoLote();
	DadosGerais dadosGerais = null;
	switch (cadastro)
	{
	case 12:
		dadosGerais = com.fensaro.info.tributos.MontaDadosCategoriaFiscalICMS.getMyInstance()
		.montarDadoGeralFromLinhaTexto(linhaAscDado);
	    break;
	case 41:
	    dadosGerais = com.fensaro.info.tributos.MontaDadosFiguraFiscalICMS.getMyInstance()
	    .montarDadoGeralFromLinhaTexto(linhaAscDado);
	    break;
	case 13:
	    dadosGerais = com.fensaro.info.planosPagamentos.MontaDadosPlanoPagamento.getInstance()
	    .montarDadoGeralFromLinhaTexto(linhaAscDado);
	    break;
	case 5:
	    dadosGerais = com.fensaro.info.usuarios.MontaDadosUsuario.getMyInstance()
	    .montarDadoGeralFromLinhaTexto(linhaAscDado);
	    break;
	case 7:
	    dadosGerais = com.fensaro.info.mercadologicos.MontaDadosMercadologico.getMyInstance()
	    .montarDadoGeralFromLinhaTexto(linhaAscDado);
	    break;
	case 151:
	    dadosGerais = com.fensaro.info.fornecedores.MontaDadosProdutoFornecedor.getMyInstance()
	    .montarDadoGeralFromLinhaTexto(linhaAscDado);
	    break;
	case 9:
	    dadosGerais = com.fensaro.info.produtos.MontaDadosProduto.getMyInstance()
	    .montarDadoGeralFromLinhaTexto(linhaAscDado);
	    break;
	case 149:
	    dadosGerais = com.fensaro.info.produtos.MontaDadosProdutoComposto.getMyInstance()
	    .montarDadoGeralFromLinhaTexto(linhaAscDado);
	    break;
	case 152:
	    dadosGerais = com.fensaro.info.referenciasProduto.MontaDadosProdutoReferencia.getMyInstance()
	    .montarDadoGeralFromLinhaTexto(linhaAscDado);
	    break;
	case 150:
	    dadosGerais = com.fensaro.info.campanhas.MontaDadosCampanha.getInstance()
	    .montarDadoGeralFromLinhaTexto(linhaAscDado);
	    break;
	case 153:
	    dadosGerais = com.fensaro.info.agrupamentoProdutos.MontaDadosAgrupamentoProduto.getMyInstance()
	    .montarDadoGeralFromLinhaTexto(linhaAscDado);
	    break;
	case 154:
	    dadosGerais = com.fensaro.info.multiploEANPorLoja.MontaDadosMultiploEANPorLoja.getMyInstance()
	    .montarDadoGeralFromLinhaTexto(linhaAscDado);
	    break;
	case 155:
	    dadosGerais = com.fensaro.info.planosPagamentos.MontaDadosEventoRecebimento.getInstance()
	    .montarDadoGeralFromLinhaTexto(linhaAscDado);
	    break;
	case 158:
	    dadosGerais = com.fensaro.info.produtos.garantiaComplementar.MontaDadosGarantiaComplementar.getMyInstance()
	    .montarDadoGeralFromLinhaTexto(linhaAscDado);
	    break;
	case 159:
	    dadosGerais = com.fensaro.info.produtos.vigenciaPreco.MontaDadosVigenciaPreco.getMyInstance()
	    .montarDadoGeralFromLinhaTexto(linhaAscDado);
	    break;
	case 160:
	    dadosGerais = com.fensaro.info.produtos.desconto.MontaDadosTipoDesconto.getMyInstance()
	    .montarDadoGeralFromLinhaTexto(linhaAscDado);
	    break;
	case 161:
	    dadosGerais = com.fensaro.info.produtos.desconto.MontaDadosTipoDescontoProdutoMercadologico.getMyInstance()
	    .montarDadoGeralFromLinhaTexto(linhaAscDado);
	    break;
	case 162:
	    dadosGerais = com.fensaro.info.produtos.desconto.MontaDadosProdutoSemDesconto.getMyInstance()
	    .montarDadoGeralFromLinhaTexto(linhaAscDado);
	    break;	    
	    default:
		throw new ExcecaoLocal("Não existe mapeador para o cadastro: "+cadastro);
	}
	return dadosGerais;
    }

    /**
     * Writes to the stored data object, so dados must be non-null; for a text-line entry the
     * change goes to the DadosTextoEntradaLote, not to any object returned by getDados.
     */
    public void setLojaOperacao(DadoOpcaoVetorGeral[] dados)
    {
	this.dados.setLojaOperacao(dados);
    }

    // Construtor usado pela persistencia
    public EntradaProcessamento(ClassInfo info)
    {
	// Only passes the ClassInfo to ObjetoCadastro and sets no field here, so operacao and cadastro
	// start at zero and dados at null; EntradaProcessamentoClassInfo.create calls this
	// constructor.
	super(info);
    }
}
