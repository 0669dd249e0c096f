package com.fensaro.info.transacoes.venda;
import com.fensaro.info.moeda.ExcecaoMoedaInvalida;
import com.fensaro.info.paramsCTF.DadoParametrosAutorizadora;
import com.fensaro.info.paramsCTF.DadoRespostaCTF;
import com.fensaro.info.paramsCTF.DadoRetornoOperacaoTEF;
import com.fensaro.info.paramsCTF.ParametrosAutorizadora;
import com.fensaro.info.paramsCTF.RespostaCTF;
import com.fensaro.info.paramsCTF.RetornoOperacaoTEF;
import com.fensaro.info.recebimentos.DadoOpcaoVetorImpDadosRecebimento;
import com.fensaro.info.recebimentos.DadoOpcaoVetorRecebimentoCheque;
import com.fensaro.info.recebimentos.DadoOpcaoVetorRecebimentoDinheiro;
import com.fensaro.info.recebimentos.DadoOpcaoVetorRecebimentoGenerico;
import com.fensaro.info.recebimentos.DadoOpcaoVetorRecebimentoTEFCreditoMagnetico;
import com.fensaro.info.recebimentos.DadoOpcaoVetorRecebimentoTEFDebitoMagnetico;
import com.fensaro.info.recebimentos.DadoRecebimento;
import com.fensaro.info.recebimentos.DadoRecebimentoAPrazo;
import com.fensaro.info.recebimentos.DadoRecebimentoAVista;
import com.fensaro.info.recebimentos.DadosRecebimento;
import com.fensaro.info.recebimentos.ExcecaoDadosRecebimentoInvalido;
import com.fensaro.info.recebimentos.ExcecaoDescontoInvalido;
import com.fensaro.info.recebimentos.ExcecaoEncargoInvalido;
import com.fensaro.info.recebimentos.ExcecaoValorInvalido;
import com.fensaro.info.recebimentos.Recebimento;
import com.fensaro.info.recebimentos.RecebimentoAPrazo;
import com.fensaro.info.recebimentos.RecebimentoAVista;
import com.fensaro.info.tiposGerais.ChaveInteira;
import com.fensaro.info.tiposGerais.DadoOpcaoVetorValorString;
import com.fensaro.info.tiposGerais.IntManutencaoDados;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.fensaro.services.exceptions.ExcecaoParametroInvalido;
import com.fensaro.services.exceptions.ExcecaoTiposStatusRecebimentoInvalido;
import com.fensaro.util.CSIDebug;
import java.util.Vector;

public class MontaTransVendaComPedido implements IntManutencaoDados
{

	
	/**
	 * Copies into recebimento only the fields of dado that are present and flagged with getAltera;
	 * every other field keeps its current value. A null dado returns recebimento unchanged.
	 * Field-level exceptions are rethrown as ExcecaoDadoInvalido with the original as cause.
	 */
	private Recebimento alteraRecebimento(DadoRecebimento dado, Recebimento 
											recebimento) throws ExcecaoDadoInvalido
	{
		
		if(dado != null)
		{
			if((dado.getPlanoUtilizado() != null) && 
			   (dado.getPlanoUtilizado().getAltera()))
				recebimento.setPlanoUtilizado(dado.getPlanoUtilizado().getValor());

			// Only ExcecaoMoedaInvalida is wrapped here; other checked failures are wrapped one
			// setter at a time below.
			try
			{
				if((dado.getMoedaUtilizada() != null)&&	(dado.getMoedaUtilizada().getAltera()))
					recebimento.setMoedaUtilizada(dado.getMoedaUtilizada().getMoeda());
			}
			catch(ExcecaoMoedaInvalida e)
			{
				throw new ExcecaoDadoInvalido(e);
			}

			if((dado.getStatus() != null) && (dado.getStatus().getAltera()))
			{
				try
				{
					recebimento.setStatus(dado.getStatus().getValor());
				}
				catch(ExcecaoTiposStatusRecebimentoInvalido e)
				{
					throw new ExcecaoDadoInvalido(e);
				}
			}
			
			if((dado.getValorBruto() != null) && (dado.getValorBruto().getAltera()))
			{
				try
				{
					recebimento.setValorBruto(dado.getValorBruto().getValor());
				}
				catch(ExcecaoValorInvalido e)
				{
					throw new ExcecaoDadoInvalido(e);
				}
			}

			if((dado.getEncargo() != null) && (dado.getEncargo().getAltera()))
			{
				try
				{
					recebimento.setEncargo(dado.getEncargo().getValor());
				}
				catch(ExcecaoEncargoInvalido e)
				{
					throw new ExcecaoDadoInvalido(e);
				}
			}

			if((dado.getDesconto() != null) && (dado.getDesconto().getAltera()))
			{
				try
				{
					recebimento.setDesconto(dado.getDesconto().getValor());
				}
				catch(ExcecaoDescontoInvalido e)
				{
					throw new ExcecaoDadoInvalido(e);
				}
			}
			
			if((dado.getValorBrutoMoedaUtilizada() != null) && (dado.getValorBrutoMoedaUtilizada().getAltera()))
			{
				try
				{
					recebimento.setValorBrutoMoedaUtilizada(dado.getValorBrutoMoedaUtilizada().getValor());
				}
				catch(ExcecaoValorInvalido e)
				{
					throw new ExcecaoDadoInvalido(e);
				}
			}
			
			if((dado.getFormaRecebimentoAssociada() != null) && (dado.getFormaRecebimentoAssociada().getAltera()))
			{
				// The associated forma is assumed to hold a ChaveInteira; any other type fails the
				// cast.
				recebimento.setFormaRecebimentoAssociada((ChaveInteira)dado.getFormaRecebimentoAssociada().getValor());
			}

			if((dado.getIdForma() != null) && (dado.getIdForma().getAltera()))
			{
				recebimento.setIdFormaImpressora(dado.getIdForma().getValor());
			}

			if((dado.getTipoForma() != null) && (dado.getTipoForma().getAltera()))
			{
				recebimento.setTipoForma(dado.getTipoForma().getValor());
			}
			
			if(dado instanceof DadoRecebimentoAVista)
			{
				// The cast assumes the object's runtime type matches the data's subtype; a
				// mismatch throws ClassCastException.
				RecebimentoAVista recAVista = (RecebimentoAVista)recebimento;
				if((((DadoRecebimentoAVista)dado).getRecebimento() != null) &&
				   (((DadoRecebimentoAVista)dado).getRecebimento().getAltera()))
				{
					try
					{
						// The nested recebimento data is merged into the existing one rather than
						// replacing it.
						recAVista.setRecebimento(this.alteraDadosRecebimento(
												 ((DadoRecebimentoAVista)dado).getRecebimento(), 
												 recAVista.getRecebimento()));

						CSIDebug.println("\n***SETOU O RECEBIMENTO NOVO ->"+recAVista.getRecebimento().getValor()+"***\n");
					}
					catch(ExcecaoDadosRecebimentoInvalido e)
					{
						throw new ExcecaoDadoInvalido(e);
					}
				}
				else
				{
					CSIDebug.println("\n***NAO SETOU O RECEBIMENTO NOVO***\n");
				}
				// Reassignment keeps the same object, so the caller sees the changes either way.
				recebimento = recAVista;
			}
			else if(dado instanceof DadoRecebimentoAPrazo)
			{
				RecebimentoAPrazo recAPrazo = (RecebimentoAPrazo)recebimento;

				if((((DadoRecebimentoAPrazo)dado).getEntrada() != null) &&
				   (((DadoRecebimentoAPrazo)dado).getEntrada().getAltera()))
				{
					// Without an existing entrada, a new one is built from the data instead of
					// altered, so the same data works for both first setup and later edits.
					if(recAPrazo.getEntrada() != null)
					{
						// Recursive call: the entrada is itself a cash recebimento, so its fields
						// go through the same per-field rules, and the cast expects a
						// RecebimentoAVista back.
						recAPrazo.setEntrada((RecebimentoAVista)this.alteraRecebimento(
											 ((DadoRecebimentoAPrazo)dado).getEntrada(), 
											 recAPrazo.getEntrada()));
					}
					else
					{
						recAPrazo.setEntrada((RecebimentoAVista)this.montaRecebimento(
											 ((DadoRecebimentoAPrazo)dado).getEntrada()));
					}
				}

				if((((DadoRecebimentoAPrazo)dado).getEncargoFinanciamento() != null) &&
				   (((DadoRecebimentoAPrazo)dado).getEncargoFinanciamento().getAltera()))
				{
					recAPrazo.setEncargoFinanciamento(((DadoRecebimentoAPrazo)dado).getEncargoFinanciamento().getValor());
				}
				
				if((((DadoRecebimentoAPrazo)dado).getRecebimentos() != null) &&
				   (((DadoRecebimentoAPrazo)dado).getRecebimentos().getAltera()) &&
				   (((DadoRecebimentoAPrazo)dado).getRecebimentos().getValor() != null))
				{
						Vector vRecebimentos = ((DadoRecebimentoAPrazo)dado).getRecebimentos().getValor();
						for(int i=0;i<vRecebimentos.size();i++) 
						{
								DadoOpcaoVetorImpDadosRecebimento opRecebimento =
									(DadoOpcaoVetorImpDadosRecebimento)vRecebimentos.get(i);
	
								// Operation kinds are matched by exact string; any other value is
								// ignored. A null tipoOperacao throws NullPointerException here.
								if (opRecebimento.getTipoOperacao().equals("inclusao")) 
								{
										try {
											if (opRecebimento instanceof DadoOpcaoVetorRecebimentoCheque){
												((RecebimentoAPrazo) recAPrazo).getRecebimentos().inclui(
													this.montaDadosRecebimento(
														((DadoOpcaoVetorRecebimentoCheque) opRecebimento).getValor()));
											}
											else if (opRecebimento instanceof DadoOpcaoVetorRecebimentoDinheiro){
												((RecebimentoAPrazo) recAPrazo).getRecebimentos().inclui(
													this.montaDadosRecebimento(
														((DadoOpcaoVetorRecebimentoDinheiro) opRecebimento).getValor()));
											}
											else if (opRecebimento instanceof DadoOpcaoVetorRecebimentoGenerico){
												((RecebimentoAPrazo) recAPrazo).getRecebimentos().inclui(
													this.montaDadosRecebimento(
														((DadoOpcaoVetorRecebimentoGenerico) opRecebimento).getValor()));
											}
											else if (opRecebimento instanceof DadoOpcaoVetorRecebimentoTEFCreditoMagnetico){
												((RecebimentoAPrazo) recAPrazo).getRecebimentos().inclui(
													this.montaDadosRecebimento(
														((DadoOpcaoVetorRecebimentoTEFCreditoMagnetico) opRecebimento).getValor()));
											}
											else if (opRecebimento instanceof DadoOpcaoVetorRecebimentoTEFDebitoMagnetico){
												((RecebimentoAPrazo) recAPrazo).getRecebimentos().inclui(
													this.montaDadosRecebimento(
														((DadoOpcaoVetorRecebimentoTEFDebitoMagnetico) opRecebimento).getValor()));
											}
										} catch (ExcecaoObjetoJaExistente e) {
										}
								}
								else if (opRecebimento.getTipoOperacao().equals("exclusao"))
								{
									try {
										ChaveInteira chaveRecebimento = null;
										if (opRecebimento instanceof DadoOpcaoVetorRecebimentoCheque){
											chaveRecebimento = new ChaveInteira(((DadoOpcaoVetorRecebimentoCheque) opRecebimento).getValor().getCodigo().getValor());
										}
										else if (opRecebimento instanceof DadoOpcaoVetorRecebimentoDinheiro){
											chaveRecebimento = new ChaveInteira(((DadoOpcaoVetorRecebimentoDinheiro) opRecebimento).getValor().getCodigo().getValor());
										}
										else if (opRecebimento instanceof DadoOpcaoVetorRecebimentoGenerico){
											chaveRecebimento = new ChaveInteira(((DadoOpcaoVetorRecebimentoGenerico) opRecebimento).getValor().getCodigo().getValor());
										}
										else if (opRecebimento instanceof DadoOpcaoVetorRecebimentoTEFCreditoMagnetico){
											chaveRecebimento = new ChaveInteira(((DadoOpcaoVetorRecebimentoTEFCreditoMagnetico) opRecebimento).getValor().getCodigo().getValor());
										}
										else if (opRecebimento instanceof DadoOpcaoVetorRecebimentoTEFDebitoMagnetico){
											chaveRecebimento = new ChaveInteira(((DadoOpcaoVetorRecebimentoTEFDebitoMagnetico) opRecebimento).getValor().getCodigo().getValor());
										}
										
										((RecebimentoAPrazo) recAPrazo).getRecebimentos().deleta(chaveRecebimento);
									} catch (ExcecaoObjetoInexistente e) {
									}
								} 
								else if (opRecebimento.getTipoOperacao().equals("alteracao")) 
								{
									ChaveInteira chaveRecebimento = null;
									if (opRecebimento instanceof DadoOpcaoVetorRecebimentoCheque){
										chaveRecebimento = new ChaveInteira(((DadoOpcaoVetorRecebimentoCheque) opRecebimento).getValor().getCodigo().getValor());
									}
									else if (opRecebimento instanceof DadoOpcaoVetorRecebimentoDinheiro){
										chaveRecebimento = new ChaveInteira(((DadoOpcaoVetorRecebimentoDinheiro) opRecebimento).getValor().getCodigo().getValor());
									}
									else if (opRecebimento instanceof DadoOpcaoVetorRecebimentoGenerico){
										chaveRecebimento = new ChaveInteira(((DadoOpcaoVetorRecebimentoGenerico) opRecebimento).getValor().getCodigo().getValor());
									}
									else if (opRecebimento instanceof DadoOpcaoVetorRecebimentoTEFCreditoMagnetico){
										chaveRecebimento = new ChaveInteira(((DadoOpcaoVetorRecebimentoTEFCreditoMagnetico) opRecebimento).getValor().getCodigo().getValor());
									}
									else if (opRecebimento instanceof DadoOpcaoVetorRecebimentoTEFDebitoMagnetico){
										chaveRecebimento = new ChaveInteira(((DadoOpcaoVetorRecebimentoTEFDebitoMagnetico) opRecebimento).getValor().getCodigo().getValor());
									}
									
									try {
										// The found object is changed in place;
										// alteraDadosRecebimento's return value is not stored.
										DadosRecebimento dRecebimento = ((RecebimentoAPrazo)recAPrazo).getRecebimentos().busca(chaveRecebimento);
										
										if (opRecebimento instanceof DadoOpcaoVetorRecebimentoCheque){
											alteraDadosRecebimento((((DadoOpcaoVetorRecebimentoCheque) opRecebimento).getValor()), dRecebimento);
										}
										else if (opRecebimento instanceof DadoOpcaoVetorRecebimentoDinheiro){
											alteraDadosRecebimento((((DadoOpcaoVetorRecebimentoDinheiro) opRecebimento).getValor()), dRecebimento);
										}
										else if (opRecebimento instanceof DadoOpcaoVetorRecebimentoGenerico){
											alteraDadosRecebimento((((DadoOpcaoVetorRecebimentoGenerico) opRecebimento).getValor()), dRecebimento);
										}
										else if (opRecebimento instanceof DadoOpcaoVetorRecebimentoTEFCreditoMagnetico){
											alteraDadosRecebimento((((DadoOpcaoVetorRecebimentoTEFCreditoMagnetico) opRecebimento).getValor()), dRecebimento);
										}
										else if (opRecebimento instanceof DadoOpcaoVetorRecebimentoTEFDebitoMagnetico){
											alteraDadosRecebimento((((DadoOpcaoVetorRecebimentoTEFDebitoMagnetico) opRecebimento).getValor()), dRecebimento);
										}
									} catch (ExcecaoObjetoInexistente e) {
									}
								}
						}
				}
			}
		}

		return recebimento;
	}

	/**
	 * Copies into resposta only the fields of dado that are present and flagged with getAltera. A
	 * null dado returns resposta unchanged. The autorizadora of resposta is changed in place, so
	 * it must not be null when dado carries autorizadora changes.
	 */
	private RetornoOperacaoTEF alteraRetornoOperacaoTEF(DadoRetornoOperacaoTEF dado, RetornoOperacaoTEF
														resposta) throws ExcecaoDadoInvalido
	{
		
		if(dado != null)
		{
			
			if((dado.getAutorizadora() != null) && (dado.getAutorizadora().getAltera()))
			{
				if((dado.getAutorizadora().getNome() != null) &&
				   (dado.getAutorizadora().getNome().getAltera()))
				   resposta.getAutorizadora().setNome(dado.getAutorizadora().getNome().getValor());

				if((dado.getAutorizadora().getVan() != null) &&
				   (dado.getAutorizadora().getVan().getAltera()))
				   resposta.getAutorizadora().setVan(dado.getAutorizadora().getVan().getValor());

				DadoParametrosAutorizadora dParams = dado.getAutorizadora().getParametrosAutorizadora();
				// Parameters are rebuilt as one new object only when every part is present; if any
				// single part is missing, the current parameters are kept whole rather than partly
				// updated.
				if((dParams != null) && (dParams.getAltera()) &&
				   (dParams.getCalcDigitoVer() != null) &&
				   (dParams.getAlgorDigitoVer() != null) &&
				   (dParams.getTstVenc() != null) &&
				   (dParams.getAlgorVencCartao() != null) &&
				   (dParams.getParamsDebitoCredito() != null) &&
				   (dParams.getParamsDebitoCredito().getValor() != null) &&
				   (dParams.getMaxDeb() != null) &&
				   (dParams.getMaxCred() != null))
				{
						ParametrosAutorizadora paramsAut = new ParametrosAutorizadora(dParams.getCalcDigitoVer().getValor(), dParams.getAlgorDigitoVer().getValor(), 
																					  dParams.getTstVenc().getValor(), dParams.getAlgorVencCartao().getValor(), 
																					  dParams.getParamsDebitoCredito().getValor(), dParams.getMaxDeb().getValor(), dParams.getMaxCred().getValor());
						resposta.getAutorizadora().setParametrosAutorizadora(paramsAut);
				}
			}
			
			if((dado.getInstituicaoFinanceira() != null) && (dado.getInstituicaoFinanceira().getAltera())) 
				resposta.setInstituicaoFinanceira(dado.getInstituicaoFinanceira().getValor());

			if((dado.getBit62() != null) && (dado.getBit62().getAltera())) 
				resposta.setBit62(dado.getBit62().getValor());
			
			// CTF-specific fields apply only when dado is a DadoRespostaCTF; resposta must then be
			// a RespostaCTF or the cast fails.
			if(dado instanceof DadoRespostaCTF)
			{
				DadoRespostaCTF dadoResp = (DadoRespostaCTF)dado;
				RespostaCTF respostaCTF = (RespostaCTF)resposta;

				if((dadoResp.getMensagemCTF() != null) &&
				   (dadoResp.getMensagemCTF().getAltera()))
					respostaCTF.setMensagemCTF(dadoResp.getMensagemCTF().getValor());

				if((dadoResp.getFormaPagamento() != null) &&
				   (dadoResp.getFormaPagamento().getAltera()))
					respostaCTF.setFormaPagamento(dadoResp.getFormaPagamento().getValor());

				if((dadoResp.getValorTotal() != null) &&
				   (dadoResp.getValorTotal().getAltera()))
					respostaCTF.setValorTotal(dadoResp.getValorTotal().getValor());

				// Each cupom line list is rewritten only when every level is present and flagged,
				// down to a non-null vector of operations.
				if((dadoResp.getCupomCliente() != null) &&
				   (dadoResp.getCupomCliente().getAltera()) &&
				   (dadoResp.getCupomCliente().getLinhasCupom() != null) &&
				   (dadoResp.getCupomCliente().getLinhasCupom().getAltera()) &&
				   (dadoResp.getCupomCliente().getLinhasCupom().getValor() != null))
				{
						Vector vLinhas = dadoResp.getCupomCliente().getLinhasCupom().getValor();
						for(int i=0;i<vLinhas.size();i++) 
						{
								DadoOpcaoVetorValorString opLinha =
									(DadoOpcaoVetorValorString)vLinhas.get(i);
	
								// Null entries in the operation vector are skipped.
								if(opLinha != null)
								{
									if(opLinha.getTipoOperacao().equals("inclusao"))
									{
										// Inclusions and exclusions are applied in vector order,
										// each reading the array left by the previous step, so the
										// order of operations changes the result.
										String[] arrayAtual = respostaCTF.getCupomCliente().getLinhasCupom();
										String[] novoArray = null;
										if(arrayAtual == null)
										{
											novoArray = new String[1]; 
										}
										else
										{
											// Inclusion always appends at the end: an array of
											// length 2 becomes length 3 with the new codigo in
											// slot 2. A null current array yields a one-element
											// array.
											novoArray = new String[arrayAtual.length + 1];
											for(int j=0;j<arrayAtual.length;j++)
											{
												// Null entries are kept as nulls in the same slot,
												// so inclusion never compacts the array.
												if(arrayAtual[j] != null)
													novoArray[j] = arrayAtual[j];
											}
										}

										// The codigo of the operation is stored as the line text,
										// and the same value is the match key for exclusion.
										novoArray[novoArray.length - 1] = opLinha.getCodigo();
										try {
											respostaCTF.getCupomCliente().setLinhasCupom(novoArray);
										} catch (ExcecaoParametroInvalido e) {
											throw new ExcecaoDadoInvalido(e);
										}
									}
									else if(opLinha.getTipoOperacao().equals("exclusao"))
									{
										String[] arrayAtual = respostaCTF.getCupomCliente().getLinhasCupom();
										String[] novoArray = null;
										int novoTamanho = 0;
										// When there are no current lines, novoTamanho stays 0 and
										// the cupom is left as it was.
										if(arrayAtual == null)
										{
										}
										else
										{
											// Matching lines leave null gaps at their old
											// positions; the copy keeps the original length so the
											// compaction below can drop them. Example:
											// ["A","B","A"] minus "A" gives [null,"B",null],
											// novoTamanho 1, final ["B"].
											novoArray = new String[arrayAtual.length];
											for(int j=0;j<arrayAtual.length;j++)
											{
												// Every line equal to the codigo is dropped, not
												// only the first, and null entries already in the
												// array are dropped too.
												if((arrayAtual[j] != null) && 
												   (!arrayAtual[j].equals(opLinha.getCodigo())))
												{
													novoArray[j] = arrayAtual[j];
													novoTamanho++;
												}
											}
										}
										// If every line matched the removed codigo, novoTamanho is
										// 0 and setLinhasCupom is never called, so the last
										// remaining line cannot be removed this way; the old array
										// stays in place.
										if(novoTamanho != 0)
										{
											// compacta as linhas restantes, sem as posicoes vazias
											String[] arrayFinal = new String[novoTamanho];
											int cont = 0;
											for(int j=0;j<novoArray.length;j++)
											{
												if(novoArray[j] != null)
												{
													arrayFinal[cont] = novoArray[j];
													cont++;
												}
											}
											try {
												respostaCTF.getCupomCliente().setLinhasCupom(arrayFinal);
											} catch (ExcecaoParametroInvalido e) {
												throw new ExcecaoDadoInvalido(e);
											}
										}
									}
								}
						}
				}

				// The store cupom follows the same inclusion and exclusion rules as the customer
				// cupom above.
				if((dadoResp.getCupomLoja() != null) &&
				   (dadoResp.getCupomLoja().getAltera()) &&
				   (dadoResp.getCupomLoja().getLinhasCupom() != null) &&
				   (dadoResp.getCupomLoja().getLinhasCupom().getAltera()) &&
				   (dadoResp.getCupomLoja().getLinhasCupom().getValor() != null))
				{
						Vector vLinhas = dadoResp.getCupomLoja().getLinhasCupom().getValor();
						for(int i=0;i<vLinhas.size();i++) 
						{
								DadoOpcaoVetorValorString opLinha =
									(DadoOpcaoVetorValorString)vLinhas.get(i);
	
								if(opLinha != null)
								{
									if(opLinha.getTipoOperacao().equals("inclusao"))
									{
										String[] arrayAtual = respostaCTF.getCupomLoja().getLinhasCupom();
										String[] novoArray = null;
										if(arrayAtual == null)
										{
											novoArray = new String[1]; 
										}
										else
										{
											novoArray = new String[arrayAtual.length + 1];
											for(int j=0;j<arrayAtual.length;j++)
											{
												if(arrayAtual[j] != null)
													novoArray[j] = arrayAtual[j];
											}
										}

										novoArray[novoArray.length - 1] = opLinha.getCodigo();
										try {
											respostaCTF.getCupomLoja().setLinhasCupom(novoArray);
										} catch (ExcecaoParametroInvalido e) {
											throw new ExcecaoDadoInvalido(e);
										}
									}
									else if(opLinha.getTipoOperacao().equals("exclusao"))
									{
										String[] arrayAtual = respostaCTF.getCupomLoja().getLinhasCupom();
										String[] novoArray = null;
										int novoTamanho = 0;
										if(arrayAtual == null)
										{
										}
										else
										{
											novoArray = new String[arrayAtual.length];
											for(int j=0;j<arrayAtual.length;j++)
											{
												if((arrayAtual[j] != null) && 
												   (!arrayAtual[j].equals(opLinha.getCodigo())))
												{
													novoArray[j] = arrayAtual[j];
													novoTamanho++;
												}
											}
										}
										if(novoTamanho != 0)
										{
											// compacta as linhas restantes, sem as posicoes vazias
											String[] arrayFinal = new String[novoTamanho];
											int cont = 0;
											for(int j=0;j<novoArray.length;j++)
											{
												if(novoArray[j] != null)
												{
													arrayFinal[cont] = novoArray[j];
													cont++;
												}
											}
											try {
												respostaCTF.getCupomLoja().setLinhasCupom(arrayFinal);
											} catch (ExcecaoParametroInvalido e) {
												throw new ExcecaoDadoInvalido(e);
											}
										}
									}
								}
						}
				}

				resposta = respostaCTF;
			}
			
		}

		return resposta;
	}


}
