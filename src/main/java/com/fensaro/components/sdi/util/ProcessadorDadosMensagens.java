/*
 * Turns a product record into an output-port message built from that product's daily sales
 * summary, implementing the ProcessamentoDados contract. Only insereEntradaLoteProduto does real
 * work, and the other operations of the contract are empty or return null. That method opens a
 * transaction on the summary store, queries the product's sales summaries for a fixed search date
 * and keeps the first one with a daily validity. It then passes that summary and an operations
 * array to the bitmap output generator and commits. The layout key, socket attributes and
 * generator all come from the constructor.
 */
package com.fensaro.components.sdi.util;

import com.fensaro.components.sdi.processadorInformacoes.ProcessamentoDados;
import com.fensaro.components.sdi.processadorInformacoes.saidaInformacoes.ChaveDados;
import com.fensaro.components.sdi.processadorInformacoes.saidaInformacoes.GeracaoPortaSaida;
import com.fensaro.components.sdi.processadorInformacoes.saidaInformacoes.GeracaoPortaSaidaBitmap;
import com.fensaro.info.consultas.CadastroResumo;
import com.fensaro.info.consultas.ChaveResumo;
import com.fensaro.info.consultas.Resumo;
import com.fensaro.info.consultas.ResumoVendasProduto;
import com.fensaro.info.consultas.Vigencia;
import com.fensaro.info.consultas.VigenciaAnual;
import com.fensaro.info.consultas.VigenciaDiaria;
import com.fensaro.info.consultas.VigenciaMensal;
import com.fensaro.info.consultas.VigenciaSemanal;
import com.fensaro.info.datas.Data;
import com.fensaro.info.identificacoes.CodGeral;
import com.fensaro.info.identificacoes.Codigo;
import com.fensaro.info.produtos.DadosProduto;
import com.fensaro.info.sdi.interfacesEntradaSaida.AtributosSocket;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.DadosGerais;
import com.fensaro.info.transacoes.ChaveTransacao;
import com.fensaro.info.transacoes.Transacao;
import com.fensaro.services.accessControl.SessaoComponente;
import com.fensaro.services.dal.concentrador.ConcentradorCadastrosP2K;
import com.fensaro.services.dal.resumo.CADBancoResumo;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.fensaro.util.CSIDebug;

import java.util.Iterator;
import java.util.LinkedList;

public class ProcessadorDadosMensagens implements ProcessamentoDados
{
	/**
	 * Held as the bitmap subtype, because setGeraSaida casts whatever generator it receives to
	 * that type.
	 */
	private GeracaoPortaSaidaBitmap geraSaida;
	private ChaveString chaveLayoutResposta;
	private AtributosSocket atributoES;
	private ChaveDados chaveDados[];
	/**
	 * Created on first call to getConcCadastros, but insereEntradaLoteProduto reads this field
	 * directly, so one of getConcCadastros or setConcCadastros must run before that method.
	 */
	private ConcentradorCadastrosP2K concCadastros;
	/**
	 * Set and read only through setTamanho and getTamanho; no other method here uses it.
	 */
	private int tamanhoBloco = 0;
	private ChaveTransacao chaveTransacao;
	
	
/**
 * Private, so every instance must go through the three-argument constructor that supplies the
 * layout key, socket attributes and output generator.
 */
private ProcessadorDadosMensagens()
{
	super();
}
/**
 * Passing a generator that is not a GeracaoPortaSaidaBitmap fails here with a ClassCastException,
 * raised by the cast in setGeraSaida.
 */
public ProcessadorDadosMensagens(ChaveString chLayout, AtributosSocket dados,
									 GeracaoPortaSaida geraPortaSaida)
{
	super();
	setChaveLayoutResposta(chLayout);
	setAtributoES(dados);
	setGeraSaida(geraPortaSaida);
}
/**
 * Nothing is batched by this class, so there is no current batch to cancel.
 */
public void cancelaLoteAtual()
{
}
public void finalizaInsersaoEntradas(boolean diaCorrente)
{
	return;
}
public AtributosSocket getAtributoES()
{
	return atributoES;
}
public ChaveDados[] getChaveDados()
{
	return chaveDados;
}
public ChaveString getChaveLayoutResposta()
{
	return chaveLayoutResposta;
}
public ChaveTransacao getChaveTransacao()
{
	return chaveTransacao;
}
/**
 * Lazily builds a default ConcentradorCadastrosP2K, so later calls return the same instance unless
 * setConcCadastros replaces it.
 */
public com.fensaro.services.dal.concentrador.ConcentradorCadastrosP2K getConcCadastros()
{
	if ( concCadastros == null )
	{
		setConcCadastros(new ConcentradorCadastrosP2K());
	}
	return concCadastros;
}
public GeracaoPortaSaidaBitmap getGeraSaida()
{
	return geraSaida;
}
public int getTamanho()
{
	return tamanhoBloco;
}
/**
 * Both insereEntrada overloads accept input and do nothing; only the product-batch path produces
 * output.
 */
public void insereEntrada(DadosGerais dado, int tipoOperacao, int tipoCadastro, SessaoComponente sessao, boolean diaCorrente, boolean processamentoAutomatico, boolean verificaVersao) throws ExcecaoDadoInvalido, ExcecaoErroCAD, ExcecaoNaoLocal
{
	return;
}
public void insereEntrada(Object dado, int tipoOperacao, int tipoCadastro, SessaoComponente sessao, boolean diaCorrente, boolean processamentoAutomatico, boolean verificaVersao) throws ExcecaoDadoInvalido, ExcecaoErroCAD, ExcecaoNaoLocal
{
	return;
}
/**
 * Steps must run in this order: build the search date, read the product code, get the summary
 * store and registry, begin the transaction, query, pick the daily summary, generate output,
 * commit. Only the date and query failures are rethrown; failures in the other steps are logged
 * and the method carries on.
 */
public void insereEntradaLoteProduto(DadosGerais dado, int tipoOperacao, int tipoCadastro, SessaoComponente sessao, boolean diaCorrente, boolean processamentoAutomatico, boolean verificaVersao) throws ExcecaoDadoInvalido, ExcecaoErroCAD, ExcecaoNaoLocal
{
	LinkedList resumos = null;
	
	CADBancoResumo bancoResumo = null;
	CadastroResumo cadResumo = null;
	
	// This local array hides the field of the same name, so the key built below is not visible
	// through getChaveDados.
	ChaveDados[] chaveDados = new ChaveDados[1];
	// Starts with one slot holding operation code 3; it is replaced by a list-sized array once
	// summaries are found.
	int []operacoes = new int[1]; 
	
	Data dataPesquisa = new Data();
	
	// The Data and Hora constructors throw one checked exception per invalid field, and each one
	// is wrapped in ExcecaoNaoLocal so the method only declares its interface exceptions.
	try
	{
		com.fensaro.info.datas.Hora horaPesquisa = new com.fensaro.info.datas.Hora(10, 40, 27);
		dataPesquisa = new Data (4, 12, 2000, horaPesquisa);
	}
	catch (com.fensaro.info.datas.ExcecaoSegundosInvalido e)
	{
		throw new ExcecaoNaoLocal(e);
	}
	catch(com.fensaro.info.datas.ExcecaoMinutosInvalido e)
	{
		throw new ExcecaoNaoLocal(e);
	} 
	catch(com.fensaro.info.datas.ExcecaoHoraInvalida e)
	{
		throw new ExcecaoNaoLocal(e);
	} 
	catch(com.fensaro.info.datas.ExcecaoDiaInvalido e)
	{
		throw new ExcecaoNaoLocal(e);
	} 
	catch(com.fensaro.info.datas.ExcecaoMesInvalido e)
	{
		throw new ExcecaoNaoLocal(e);
	} 
	catch(com.fensaro.info.datas.ExcecaoAnoInvalido e)
	{
		throw new ExcecaoNaoLocal(e);
	} 
	catch(com.fensaro.info.datas.ExcecaoHorasInvalida e)
	{
		throw new ExcecaoNaoLocal(e);
	}
	
	
	CSIDebug.println(" ==> ProcessadorDadosMensagens.insereEntradaLoteProduto(...)");
	
	CSIDebug.println(" \t\t\t\t==>Cast de DadosGerais p/ DadosProduto...");
	// Throws ClassCastException if the caller passes any DadosGerais that is not a DadosProduto.
	DadosProduto d = (DadosProduto)dado;
	CSIDebug.println(" \t\t\t\t==>Buscando o CodGeral...");
	CodGeral codGeral = d.getNscu().getValor();
	// Assumes the product's CodGeral is a Codigo; it prints the code followed by its check digit.
	CSIDebug.println(" ==> CODIGO DO PRODUTO: " + ((Codigo)codGeral).getCodigo()+((Codigo)codGeral).getDigitoVerificador());
	
	
	try
	{
		CSIDebug.println(" ==> Inicializando o banco de resumos..."); 
		// Failures here are only logged, so bancoResumo keeps its null value and the transaction
		// call below reports its own failure to the log.
		bancoResumo = concCadastros.getCadastroBancoResumo(); 
	}
	catch (Exception e)
	{
		CSIDebug.println("ProcessadorDadosMensagens.insereEntradaLoteProduto() ==> getCadastroBancoResumo - " + e);
	}
	
	try
	{
		CSIDebug.println(" ==> Buscando o cadastro de resumos..."); 
		cadResumo = concCadastros.getCadastroResumos(); 
	}
	catch (Exception e)
	{
		CSIDebug.println("ProcessadorDadosMensagens.insereEntradaLoteProduto() ==> getCadastroResumos - " + e);
	}
	
	try
	{
		CSIDebug.println(" ==> ABRINDO A TRANSACAO"); 
		// The transaction opened here is committed at the end even when output generation fails,
		// because that failure is caught and logged.
		bancoResumo.beginTransaction(6);
	}
	catch (Exception e)
	{
		CSIDebug.println("ProcessadorDadosMensagens.insereEntradaLoteProduto() ==> beginTransaction - " + e);
	}
	
	
 
	CSIDebug.println(" ==> BUSCANDO O RESUMO"); 
	
	ChaveResumo chaveGeral = new ChaveResumo(3,
			new VigenciaDiaria(dataPesquisa), "9999", "01.006.05.0116357");
	


	try { 
		// The result is cast to LinkedList, so the registry must return that class. A missing
		// summary is the one query failure that aborts the method, wrapped in ExcecaoNaoLocal.
		resumos = (LinkedList) cadResumo.buscaSinteticoVendasProduto(dataPesquisa,"9999", "9999", codGeral);
		CSIDebug.println("===> ProcessadorDadosMensagens.insereEntadaLoteProduto - vai buscar o resumo pela chave!");
		operacoes[0] = 3;
	} catch (ExcecaoObjetoInexistente e1) {
		CSIDebug.println("===> ProcessadorDadosMensagens.insereEntadaLoteProduto - Resumo nao encontrado (busca pela chave)"); 
			throw new ExcecaoNaoLocal(e1); 
	}
	
	
	
	Iterator itResumos = resumos.iterator();
	ResumoVendasProduto resumo = null;
	ResumoVendasProduto resumoDiario[] = new ResumoVendasProduto[1];
	
	// Annual, monthly and weekly summaries are skipped, and the loop stops at the first daily one.
	// For example, the list [annual, daily, monthly] leaves resumoDiario[0] holding the second
	// entry.
	while (itResumos.hasNext()){
		resumo = (ResumoVendasProduto)itResumos.next();
		Vigencia vigencia = ((Resumo)resumo).getVigencia();
		
		CSIDebug.println(" ************** Achou um " + resumo.getClass().getName());
		CSIDebug.println("Resumo do produto: " + ((Codigo)resumo.getProduto()).getCodigo());
		
		if (vigencia instanceof VigenciaAnual){ 
			CSIDebug.println("Resumo de VIGENCIA ANUAL!!! Descartando...");
		}
		else if (vigencia instanceof VigenciaDiaria)
		{
			
			CSIDebug.println("===>>> Resumo de VIGENCIA DIARIA!!! Mantendo...");
			resumoDiario[0] = resumo;
			break;
		}
		else if (vigencia instanceof VigenciaMensal) {
			CSIDebug.println("Resumo de VIGENCIA MENSAL!!! Descartando...");
		} 
		else if (vigencia instanceof VigenciaSemanal) {
			CSIDebug.println("Resumo de VIGENCIA SEMANAL!!! Descartando...");
		}
	}
	
	
	if (resumoDiario != null){
		
		Iterator iterator = resumos.iterator();
		// When the query returned summaries, operacoes is rebuilt with one code-3 entry per
		// summary. For example, four summaries give {3,3,3,3}, while resumoDiario still holds a
		// single element.
		if (iterator.hasNext()) { 
			

			CSIDebug.println(" \t\t\t\t==>Buscando a ChaveDados no banco...");
			
			chaveDados[0] = new ChaveDados(49, codGeral, 3);
			operacoes = new int[resumos.size()];
			for (int i = 0; i < operacoes.length; i++)
			{
				operacoes[i] = 3;
			}
	
		} 
	}
	else
	{
		CSIDebug.println(" ==> RESUMO NAO ENCONTRADO!!!");
		System.exit(0);
	}
	
	
	try
	{
		CSIDebug.println(" \t\t\t\t==>Gerando a saida..."); 
		// The generator gets the layout key and socket attributes from the constructor, plus the
		// one-element summary array; element 0 stays null if no daily summary was found.
		getGeraSaida().geraPortaSaida(getChaveLayoutResposta(),
									  getAtributoES(),
                        			  resumoDiario, operacoes);
	}
	catch (Exception e)
	{
		CSIDebug.println(" ***ProcessadorDadosMensagem*** ==> ERRO: " + e);
		CSIDebug.println(" ***ProcessadorDadosMensagem*** ==> TRACE**************************");
		e.printStackTrace();
		CSIDebug.println(" ***ProcessadorDadosMensagem*** ==> FIM TRACE**********************");
	}
	
	try
	{
		CSIDebug.println(" ==> COMMIT NA TRANSACAO"); 
		// Commit failures are logged and not rethrown, so the caller sees a normal return.
		bancoResumo.commitTransaction (1);
	}
	catch (Exception e)
	{
		CSIDebug.println("ProcessadorDadosMensagens.insereEntradaLoteProduto() ==> commitTransaction - " + e);
	}
	 
}
public void insereTransacao(Transacao transacao) throws ExcecaoErroCAD, ExcecaoObjetoJaExistente
{
	return ;
}
public com.fensaro.info.lotes.InfoLote[] processaLote(boolean diaCorrente, boolean processaEspelhos, boolean sincrono) throws ExcecaoDadoInvalido, ExcecaoErroCAD, ExcecaoNaoLocal{
	return null;
}
public void setAtributoES(AtributosSocket newAtributoES)
{
	atributoES = newAtributoES;
}
public void setChaveDados(ChaveDados[] newChaveDados)
{
	chaveDados = newChaveDados;
}
public void setChaveLayoutResposta(ChaveString newChaveLayoutResposta)
{
	chaveLayoutResposta = newChaveLayoutResposta;
}
public void setChaveTransacao(ChaveTransacao chave)
{
	chaveTransacao = chave;
}
public void setConcCadastros(com.fensaro.services.dal.concentrador.ConcentradorCadastrosP2K cc)
{
	concCadastros = cc;
}
/**
 * Narrows to the bitmap generator, because getGeraSaida and the output call rely on that type.
 */
public void setGeraSaida(GeracaoPortaSaida newGeraSaida)
{
	geraSaida = (GeracaoPortaSaidaBitmap)newGeraSaida;
}
public void setTamanho(int tamanho)
{
	tamanhoBloco = tamanho;
}
}
