package com.fensaro.info.consultas;

import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.Hora;
import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.DadoCSIBigDecimal;
import com.fensaro.info.tiposGerais.DadoData;
import com.fensaro.info.tiposGerais.DadoInt;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.info.tiposGerais.DadosGerais;
import com.fensaro.info.transacoes.Transacao;
import com.fensaro.info.transacoes.venda.EventoTransacao;
import com.fensaro.info.transacoes.venda.ItemRegistrado;
import com.fensaro.info.transacoes.venda.TransacaoCancAnulaDevTroca;
import com.fensaro.info.transacoes.venda.TransacaoVenda;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoStringInvalido;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.ObjectStore;

import java.util.Enumeration;

/** Classe que representa o resumo de Vendas por Faixa Horaria. */
public class ResumoVendasFaixaHoraria extends Resumo {
	
	private String pdv;
	private int qtdeClientes;
	private CSIBigDecimal valorVendas;
	private FaixaHoraria faixaHoraria;
	
	//Constantes
	public static final String RES002 = "RES002";
	public static final String COMP001 = "COMP001";
	
	/**
	 * @param vigencia Vigencia do objeto
	 * @param loja Localidade do objeto
	 * @param faixa Faixa Horaria da consulta
	 * @param pdv Pdv da consulta
	 * @throws ExcecaoStringInvalido Se a loja ou o pdv forem nulos ou vazios
	 * @throws ExcecaoVigenciaInvalida Se a vigencia nao for valida
	 * @throws ExcecaoFaixaHorariaInvalida Se a faixa horaria for nula
	 */
	public ResumoVendasFaixaHoraria(Vigencia vigencia, String loja, FaixaHoraria faixa, String pdv) 
			throws ExcecaoStringInvalido, ExcecaoVigenciaInvalida, ExcecaoFaixaHorariaInvalida {
		super(loja, vigencia);
		this.setFaixaHoraria(faixa);
		this.setPdv(pdv);
	}
	public ResumoVendasFaixaHoraria(Vigencia vigencia, String loja, FaixaHoraria faixa, String pdv, 
											  CSIBigDecimal valorTotal, int qtdeClientes) 
			throws ExcecaoStringInvalido, ExcecaoVigenciaInvalida, ExcecaoFaixaHorariaInvalida, ExcecaoDadoInvalido {	
		super(loja, vigencia);
		
		this.setFaixaHoraria(faixa);
		this.setPdv(pdv);
		this.setQtdeClientes(qtdeClientes);
		this.setValorVendas(valorTotal);		
	}
	
	/** Atualiza o resumo utilizando uma transacao.*/
	public void atualizaResumo (Transacao trans, int sinal) throws ExcecaoDadoInvalido{
		//Valor da venda
		this.setValorVendas(this.getValorVendas().add((ResumoVendasFaixaHoraria.obtemValorVendas(trans)).multiply(new CSIBigDecimal(String.valueOf(sinal)))));
		
		//Quantidade de clientes
		this.setQtdeClientes(this.getQtdeClientes()+ 1*sinal);		
	}		
	
	/**Compara o Resumo atual com o resumo _resumo.*/
	public int compareTo(Resumo _resumo, int retornoMenorPadrao) {
		int retorno = 0;
		ResumoVendasFaixaHoraria rVendasFH = this; //auxiliar
		ResumoVendasFaixaHoraria rVendasFHComp = (ResumoVendasFaixaHoraria)_resumo; //auxiliar
		retorno = rVendasFH.getLoja().compareTo(rVendasFHComp.getLoja());
		if(retorno == 0){
			if(retornoMenorPadrao == 1){
				retorno = rVendasFH.getPdv().compareTo(rVendasFHComp.getPdv());
			}
			if(retorno == 0){
				retorno = rVendasFH.getFaixaHoraria().compareTo(rVendasFHComp.getFaixaHoraria());
			}
		}
		return retorno;
	}
	
	/** Retorna o valor da chave. */
	public Chave getChave(){
		if (ODIObjectState < 0) ObjectStore.fetch(this);
		String chaveFaixa =  new StringBuffer().append(this.faixaHoraria.getHoraInicio().horaToString()).append(this.faixaHoraria.getHoraFim().horaToString()).append(this.pdv).toString();
		return new ChaveResumo(1, this.getVigencia(), this.loja, chaveFaixa);
	}	
	
	/**Obtem o objeto de transferencia com os dados do objeto atual.*/
	public DadosGerais getDados() {
		DadosResumoVendasFaixaHoraria dados = new DadosResumoVendasFaixaHoraria();
		DadoString dadoLoja; DadoVigenciaAnual dadoVigencia;
		DadoVigenciaDiaria dadoDataVigencia; DadoVigenciaMensal dadoVigenciaMes;
		DadoVigenciaSemanal dadoVigenciaSemana; DadoData dadoDataInicioValidade; 
		DadoData dadoDataUltimaAlteracao; DadoString dadoPdv; DadoInt dadoQtdeClientes; 
		DadoCSIBigDecimal dadoValorVendas; DadoFaixaHoraria dadoFaixaHoraria;
		if (this.getLoja() != null) {
			dadoLoja = new DadoString();
			dadoLoja.setValor(this.getLoja());
			dados.setLoja(dadoLoja);
		} if (this.getVigencia() instanceof VigenciaAnual){
			dadoVigencia = new DadoVigenciaAnual();
			dadoVigencia.setValor((VigenciaAnual)this.getVigencia());
			dados.setVigencia(dadoVigencia);
		} else if (this.getVigencia() instanceof VigenciaDiaria){
			dadoDataVigencia = new DadoVigenciaDiaria();
			dadoDataVigencia.setValor((VigenciaDiaria)this.getVigencia());
			dados.setVigencia(dadoDataVigencia);
		} else if (this.getVigencia() instanceof VigenciaMensal){
			dadoVigenciaMes = new DadoVigenciaMensal();
			dadoVigenciaMes.setValor((VigenciaMensal)this.getVigencia());
			dados.setVigencia(dadoVigenciaMes);
		} else if (this.getVigencia() instanceof VigenciaSemanal){
			dadoVigenciaSemana = new DadoVigenciaSemanal();
			dadoVigenciaSemana.setValor((VigenciaSemanal)this.getVigencia());
			dados.setVigencia(dadoVigenciaSemana);
		} if (this.getDataInicioValidade() != null) {
			dadoDataInicioValidade = new  DadoData();
			dadoDataInicioValidade.setValor(this.getDataInicioValidade());
			dados.setDataInicioValidade(dadoDataInicioValidade);
		} if (this.getDataUltimaAlteracao() != null) {
			dadoDataUltimaAlteracao = new DadoData();
			dadoDataUltimaAlteracao.setValor(this.getDataUltimaAlteracao());
			dados.setDataUltimaAlteracao(dadoDataUltimaAlteracao);			
		} if (this.getPdv() != null){
			dadoPdv = new DadoString();
			dadoPdv.setValor(this.getPdv());
			dados.setPdv(dadoPdv);
		} 
			dadoQtdeClientes = new DadoInt();
			dadoQtdeClientes.setValor(this.getQtdeClientes());
			dados.setQtdeClientes(dadoQtdeClientes);
		 if (this.getValorVendas() != null){
			dadoValorVendas = new DadoCSIBigDecimal();
			dadoValorVendas.setValor(this.getValorVendas());
			dados.setValorVendas(dadoValorVendas);
		} if (this.getFaixaHoraria() != null) {
			dadoFaixaHoraria = new DadoFaixaHoraria();
			dadoFaixaHoraria.setValor(this.getFaixaHoraria());
			dados.setFaixaHoraria(dadoFaixaHoraria);
		} return (DadosGerais) dados;		
	}
	
	/** Retorna a faixa horaria. */
	public FaixaHoraria getFaixaHoraria() { 
		if (ODIObjectState < 0) ObjectStore.fetch(this);
		return this.faixaHoraria;}
	/** Retorna o valor do pdv. */
	public String getPdv() { 
		if (ODIObjectState < 0) ObjectStore.fetch(this);
		return this.pdv;
	}
	/** Retorna o qtdeClientes. */
	public int getQtdeClientes() { 
		if (ODIObjectState < 0) ObjectStore.fetch(this);
		return this.qtdeClientes;
	}
	/** Retorna o tipo do resumo. */
	public int getTipo() {
		return 1;
	}
	/** Retorna o valorVendas. */
	public CSIBigDecimal getValorVendas() { 
		if (ODIObjectState < 0) ObjectStore.fetch(this);
		return this.valorVendas;
	}
	
	public void imprime(){
	}
	
	/**Verifica se o resumo se enquadra no subconjunto de resumos de vendas por faixa horaria.*/
	public boolean isVendasFaixaHoraria(Data dataInicio, Data dataFim, String lojaInicio, String lojaFim){
		if(this.getVigencia() instanceof VigenciaDiaria){
			VigenciaDiaria vd = (VigenciaDiaria)this.getVigencia();
			if(this.getLoja().compareTo(lojaInicio) >= 0 && this.getLoja().compareTo(lojaFim) <= 0  &&  dataInicio.depois(vd.getData(), false, true) && dataFim.antes(vd.getData(), false, true)){
				return true;
			}
		}
		return false;
	}
	
	//Teste
	public static void main(String[] args) {
		CSIDebug.println("########################################");
		CSIDebug.println("Inicio do teste de ResumoVendasFaixaHoraria");
		CSIDebug.println("########################################");
		CSIDebug.println("Vou criar resumo...");
		try{
			VigenciaDiaria vigDiaria = new VigenciaDiaria(new Data());
			String loja = "Loja01";
			FaixaHoraria fh = null;
			Hora horaInicio = new Hora();
			Hora horaFim = null;
			horaFim = horaInicio.somaHoras(1);
			fh = new FaixaHoraria(horaInicio, horaFim);
			String pdv = "0001";
			int qtdeClientes = 10;
			CSIBigDecimal valorVendas = new CSIBigDecimal("100.5", 2);
			ResumoVendasFaixaHoraria resVendasFH = new ResumoVendasFaixaHoraria(vigDiaria, loja, fh, pdv, valorVendas, qtdeClientes);
			CSIDebug.println("########################################");
			CSIDebug.println("Criei o resumo: ");
			CSIDebug.println("Chave do resumo: "+ ((ChaveResumo) (resVendasFH.getChave())).toString()); 
			CSIDebug.println("(Chave) Tipo do resumo: "+ ((ChaveResumo) (resVendasFH.getChave())).getTipo());
			CSIDebug.println("(Chave) Vigencia: "+ ((VigenciaDiaria)(((ChaveResumo) (resVendasFH.getChave())).getVigencia())).getData().dataToString());
			CSIDebug.println("(Chave) Loja do resumo: "+ ((ChaveResumo) (resVendasFH.getChave())).getLoja());
			CSIDebug.println("Tipo da Vigencia do resumo: "+ resVendasFH.getVigencia().getTipo());
			CSIDebug.println("Data da Vigencia do resumo: "+ ((VigenciaDiaria) (resVendasFH.getVigencia())).getData().dataToString());
			CSIDebug.println("Loja do resumo: "+ resVendasFH.getLoja());
			CSIDebug.println("Faixa Horaria. Hora Inicio: "+ resVendasFH.getFaixaHoraria().getHoraInicio().horaToString());
			CSIDebug.println("Faixa Horaria. Hora Fim: "+ resVendasFH.getFaixaHoraria().getHoraFim().horaToString());
			CSIDebug.println("pdv: "+ resVendasFH.getPdv());
			CSIDebug.println("qtdeClientes: "+ resVendasFH.getQtdeClientes());
			CSIDebug.println("Valor Vendas: "+ resVendasFH.getValorVendas());
			
			CSIDebug.println("########################################");
			CSIDebug.println("Testar criacoes invalidas: ");
			CSIDebug.println("########################################");
			CSIDebug.println("Vigencia Invalida: tem que gerar excecao");
			VigenciaDiaria vigTeste = null;
			try{
				new ResumoVendasFaixaHoraria(vigTeste, loja, fh, pdv, valorVendas, qtdeClientes);		
			}catch(ExcecaoVigenciaInvalida e1){
				e1.printStackTrace();
			}
			CSIDebug.println("########################################");
			CSIDebug.println("Loja null: tem que gerar excecao");
			String loja1 = null;
			try{
				new ResumoVendasFaixaHoraria(vigDiaria, loja1, fh, pdv, valorVendas, qtdeClientes);		
			}catch(ExcecaoStringInvalido e2){
				e2.printStackTrace();
			}
			CSIDebug.println("########################################");
			CSIDebug.println("Loja \"\" : tem que gerar excecao");
			String loja2 = "";
			try{
				new ResumoVendasFaixaHoraria(vigDiaria, loja2, fh, pdv, valorVendas, qtdeClientes);		
			}catch(ExcecaoStringInvalido e3){
				e3.printStackTrace();
			}
			CSIDebug.println("########################################");
			CSIDebug.println("Faixa Horaria null: tem que gerar excecao");
			FaixaHoraria fh1 = null;
			try{
				new ResumoVendasFaixaHoraria(vigDiaria, loja, fh1, pdv, valorVendas, qtdeClientes);		
			}catch(ExcecaoFaixaHorariaInvalida e4){
				e4.printStackTrace();
			}
			
			
			CSIDebug.println("########################################");
			CSIDebug.println("pdv null: tem que gerar excecao");
			String pdv1 = null;
			try{
				new ResumoVendasFaixaHoraria(vigDiaria, loja, fh, pdv1, valorVendas, qtdeClientes);		
			}catch(ExcecaoStringInvalido e5){
				e5.printStackTrace();
			}
			CSIDebug.println("########################################");
			CSIDebug.println("pdv \"\": tem que gerar excecao");
			String pdv2 = "";
			try{
				new ResumoVendasFaixaHoraria(vigDiaria, loja, fh, pdv2, valorVendas, qtdeClientes);
			}catch(ExcecaoStringInvalido e6){
				e6.printStackTrace();
			}			
			
		}catch(ExcecaoFaixaHorariaInvalida e){
			CSIDebug.println("Problema na criacao de fh");
		}catch(ExcecaoStringInvalido e){
			CSIDebug.println("Problema na criacao de fh");
		}catch(ExcecaoVigenciaInvalida e){
			CSIDebug.println("Problema na criacao de fh");
		}catch(ExcecaoDadoInvalido e){
			CSIDebug.println("Problema na criacao de fh");
		}
		
		char c1 = '\u0019';
		char c2 = '\u0003';
	}
	
	/**
	* Metodo que retorna o valor a ser adicionado ao resumo de vendas, retirado da transacao passada como argumento.
	* @param transacao Transacao usada para obter o valor.
	* @return valor da vendas obtido na transacao
	*/
	public static CSIBigDecimal obtemValorVendas(Transacao transacao){
		CSIDebug.println("ResumoVendasFaixaHoraria.obtemValorVendas Entrou em obtemValorVendas...");
		CSIBigDecimal valVendas = CSIBigDecimal.getZero();			
		if(transacao instanceof TransacaoVenda){
			CSIDebug.println("ResumoVendasFaixaHoraria.obtemValorVendas transacao.getStatus(): "+ transacao.getStatus());
			if (! transacao.getStatus().equals("cancelada")){
				valVendas = ((TransacaoVenda)transacao).getValorTotalCupom();
				if (valVendas == null){
					valVendas = CSIBigDecimal.getZero();
				}			
			}
		}
		if(transacao instanceof TransacaoCancAnulaDevTroca){
			CSIDebug.println("ResumoVendasFaixaHoraria.obtemValorVendas transacao.getStatus(): "+ transacao.getStatus());
			EventoTransacao eventoTransacao;
			
			Enumeration conjuntoEventoTransacao = ((TransacaoCancAnulaDevTroca)transacao).listaEventos();
			
			while(conjuntoEventoTransacao.hasMoreElements()){
				//Obtendo o evento.
				eventoTransacao = (EventoTransacao)(conjuntoEventoTransacao.nextElement());
				//Somando soh os itens registrados.
				if(eventoTransacao instanceof ItemRegistrado){
					ItemRegistrado itemRegistrado = (ItemRegistrado)eventoTransacao;
					CSIBigDecimal valorV = (itemRegistrado.getItem().getQuantidade().multiply(itemRegistrado.getItem().getPrecoPraticado())).subtract(itemRegistrado.getItem().getDesconto());
					valVendas = valVendas.add(valorV);						
				}
			}	
			if (valVendas == null){
				valVendas = CSIBigDecimal.getZero();
			}
		}
		CSIDebug.println("ResumoVendasFaixaHoraria.obtemValorVendas valVendas: "+ valVendas);						
		return valVendas.setScale(2, 4);
	}
	
	/** Define o faixaHoraria. 
	 * @throws ExcecaoFaixaHorariaInvalida - Se o argumento for nulo. */
	public void setFaixaHoraria(FaixaHoraria faixaHoraria) 
		throws ExcecaoFaixaHorariaInvalida {
		if (ODIObjectState < 0) ObjectStore.fetch(this);
		if (faixaHoraria == null) {
			throw new ExcecaoFaixaHorariaInvalida(ResumoVendasFaixaHoraria.RES002, "", "Faixa horária nula.");
		} if((ODIObjectState & 2) != 0) ObjectStore.dirty(this);
		this.faixaHoraria = faixaHoraria;
	}
	
	/** Define o pdv. 
	 * @throws ExcecaoStringInvalido - Se o argumento for nulo ou vazio. */
	public void setPdv(String nPdv) throws ExcecaoStringInvalido { 
		if (ODIObjectState < 0) ObjectStore.fetch(this);
		if (nPdv == null || nPdv == "") {
			throw new ExcecaoStringInvalido(COMP001, "", "Número do pdv igual a nulo ou vazio.");
		} if((ODIObjectState & 2) != 0) ObjectStore.dirty(this);
		this.pdv = nPdv;
	}
	
	/** Define o qtdeClientes. */
	public void setQtdeClientes(int nQtdeClientes) { 
		if((ODIObjectState & 2) != 0) ObjectStore.dirty(this);
		this.qtdeClientes = nQtdeClientes;
	}
	
	/** Define o valorVendas. 
	 * @throws ExcecaoDadoInvalido - Se o argumento for nulo. */
	public void setValorVendas(CSIBigDecimal nValorVendas) throws ExcecaoDadoInvalido { 
		if (ODIObjectState < 0) ObjectStore.fetch(this);
		if (nValorVendas == null) {
			throw new ExcecaoDadoInvalido("","", 
					"O valor de vendas do " +
					"ResumoVendasFaixaHoraria não pode ser nulo.", new ExcecaoLocal("RES001"));
		} if((ODIObjectState & 2) != 0) ObjectStore.dirty(this);
			this.valorVendas = nValorVendas.setScale(2, 4);
	}
	
	public void initializeContents(GenericObject genericObject) {
		ClassInfo classInfoInstance = myOdiClassInfoInstance;
		pdv = (String)genericObject.getStringField(1, classInfoInstance);
		qtdeClientes = genericObject.getIntField(2, classInfoInstance);
		valorVendas = (CSIBigDecimal)genericObject.getClassField(3, classInfoInstance);
		faixaHoraria = (FaixaHoraria)genericObject.getClassField(4, classInfoInstance);
		super.initializeContents(genericObject);
	}
	
	public void flushContents(GenericObject genericObject) {
		ClassInfo classInfoInstance = myOdiClassInfoInstance;
		genericObject.setStringField(1, pdv, classInfoInstance);
		genericObject.setIntField(2, qtdeClientes, classInfoInstance);
		genericObject.setClassField(3, valorVendas, classInfoInstance);
		genericObject.setClassField(4, faixaHoraria, classInfoInstance);
		super.flushContents(genericObject);
	}
	
	public void clearContents() {
		pdv = null;
		qtdeClientes = 0;
		valorVendas = null;
		faixaHoraria = null;
		super.clearContents();
	}
	
	public ResumoVendasFaixaHoraria(ClassInfo classInfoInstance) {
		super(classInfoInstance);
	}
	
	static ClassInfo myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.consultas.ResumoVendasFaixaHoraria");
	private static final long serialVersionUID = -5453035814470108213L;
}
