/*
 * Turns DadosHistoricoCheques input into HistoricoCheques records and passes them to a
 * CadastroHistoricosCliente. monta builds a new record, and altera loads an existing one by person
 * code and patches it. inclui, atualiza, consulta and exclui are thin wrappers that call monta,
 * altera or getChave and then the matching cadastro method. Every input first goes through
 * tipoEsperado, which throws for any other DadosGerais type. Scalar values are copied only when
 * their getAltera flag is true, so unflagged values keep defaults or stored values.
 */
package com.fensaro.info.informacoesCredito;

import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.ExcecaoDataInvalida;
import com.fensaro.info.identificacoes.CGC;
import com.fensaro.info.identificacoes.CPF;
import com.fensaro.info.identificacoes.Codigo;
import com.fensaro.info.identificacoes.CodigoPessoa;
import com.fensaro.info.identificacoes.ExcecaoCodigoInvalido;
import com.fensaro.info.identificacoes.ExcecaoCodigoPessoaInvalido;
import com.fensaro.info.identificacoes.ExcecaoDigitoInvalido;
import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.DadoOpcaoVetorGeral;
import com.fensaro.info.tiposGerais.DadosGerais;
import com.fensaro.info.tiposGerais.IntManutencaoDados;
import com.fensaro.info.tiposGerais.ObjetoCadastro;
import com.fensaro.info.tiposGerais.TipoTransacaoBanco;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoIntegridadeReferencial;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.fensaro.services.exceptions.ExcecaoParametroInvalido;
import com.fensaro.services.exceptions.ExcecaoVersaoIncorreta;
import com.fensaro.util.CSIBigDecimal;

import java.util.Enumeration;
import java.util.Vector;

public class MontaHistoricoCheques implements IntManutencaoDados {
	
	/**
	 * Set only by the public constructor; all reads and writes of stored histories go through it.
	 */
	private CadastroHistoricosCliente cadHistorico;
	
	/**
	 * Private so that no instance can exist without a cadastro.
	 */
	private MontaHistoricoCheques(){
		super();
	}
	
	public MontaHistoricoCheques(CadastroHistoricosCliente novoCad)
	{
		cadHistorico = novoCad;
	}
	

	/**
	 * Returns the modified record without saving it; atualiza is the caller that persists the
	 * result. A missing start date gives HC005, and a start date that depoisSemHora reports as
	 * after the stored one gives HC006.
	 */
	public ObjetoCadastro altera(DadosGerais dado, boolean checaVersao) throws ExcecaoErroCAD, ExcecaoDadoInvalido, ExcecaoObjetoInexistente
	{
		if(tipoEsperado(dado))
		{
			if(dado.getDataInicioValidade() != null && dado.getDataInicioValidade().getValor() != null)
			{
				Data dataInicioValidade = dado.getDataInicioValidade().getValor();
				 Vector cheques=null;	
				 DadoOpcaoVetorGeral elem;		
				DadosHistoricoCheques dadosHist=(DadosHistoricoCheques) dado;
				CodigoPessoa codigo = dadosHist.getCpfCgc().getValor();
				HistoricoCheques hist = cadHistorico.busca(codigo);
			
				if(dado.getDataInicioValidade().getValor().depoisSemHora(hist.getDataInicioValidade()))
				{
					throw new ExcecaoDadoInvalido("HC006");
				}
					
				// Proceeds when checaVersao is false or the versions match; for example, with
				// checaVersao true, input version 3 and stored version 4, the else branch throws
				// HC003 wrapped in ExcecaoDadoInvalido.
				if( (dado.getNumeroVersao() == hist.getNumeroVersao() && checaVersao) || checaVersao == false )
				{			
					// A field is applied only when its wrapper is present and flagged with
					// getAltera; otherwise the stored value stays.
					if( dadosHist.getLimiteNumeroChequesEmitidos()!=null && dadosHist.getLimiteNumeroChequesEmitidos().getAltera()==true )
					{
						hist.setLimiteNumeroChequesEmitidos(dadosHist.getLimiteNumeroChequesEmitidos().getValor());
					}
					
					if( dadosHist.getLimiteValorAcumuladoCheque()!=null && dadosHist.getLimiteValorAcumuladoCheque().getAltera()==true )
					{
						hist.setLimiteValorAcumuladoCheques(dadosHist.getLimiteValorAcumuladoCheque().getValor());
					}
			
					if( dadosHist.getValorAcumulado()!=null && dadosHist.getValorAcumulado().getAltera()==true )
					{
						hist.setValorAcumulado(dadosHist.getValorAcumulado().getValor());
					}
			
					if( dadosHist.getPassagensAcumuladas()!=null && dadosHist.getPassagensAcumuladas().getAltera()==true )
					{
						hist.setPassagensAcumuladas(dadosHist.getPassagensAcumuladas().getValor());
					}
			
					if( dadosHist.getCheques()!=null && dadosHist.getCheques().getValor()!=null )
					{
						cheques=dadosHist.getCheques().getValor();
					}
					// A missing cheque vector leaves numCheques at 0, so no cheque operations run.
					int numCheques=0;
					if(cheques!=null)
					{
						numCheques = cheques.size();
					}
					for( int i=0; i<numCheques; i++)
					{
						// Each element must be a DadoOpcaoVetorDadosCheque, or the cast throws
						// ClassCastException.
						elem = (DadoOpcaoVetorDadosCheque)cheques.elementAt(i);
						String operacao = elem.getTipoOperacao();
						DadosCheque atual = ((DadoOpcaoVetorDadosCheque) elem).getDadosCheque();
			
						if( operacao == "alteracao")
						{
							// Scans every stored cheque and updates each one whose key string
							// equals the incoming cheque's; null incoming attributes leave the
							// stored value unchanged.
							Enumeration e = hist.buscaDadosCheque();
							while (e.hasMoreElements())
							{
								DadosCheque dadosCheque = (DadosCheque)e.nextElement();
								if( dadosCheque.getChaveString().equals(atual.getChaveString()) )
								{
									Data data = atual.getData();
									if( data!=null )
									{
										dadosCheque.setData(data);
									}
									String telefone = atual.getTelefone();
									if( telefone!=null )
									{
										dadosCheque.setTelefone(telefone);
									} 
									String valor = atual.getValor();
									if( valor!=null )
									{
										dadosCheque.setValor(valor);
									}
									String identidade = atual.getIdentidade();
									if( identidade!=null )
									{
										dadosCheque.setIdentidade(identidade);
									}
								}
							}
						}	
						else if( operacao == "exclusao")
						{
							hist.excluiDadosCheque();
						}
						else if( operacao == "inclusao")
						{
							hist.incluiDadosCheque(atual);
						}
					}
				}
				else
				{
					throw  new ExcecaoDadoInvalido(new ExcecaoVersaoIncorreta("HC003"));
				}	
				return hist;
			}
			else
			{
				throw new ExcecaoDadoInvalido("HC005", null, "Data de início de validade não informada.");
			}
		}
		return null;
		
	}
	
	public void atualiza(DadosGerais dado, boolean checaVersao) throws ExcecaoErroCAD, ExcecaoObjetoInexistente, ExcecaoDadoInvalido
	{
		// Persists the record patched by altera; the cast relies on altera returning a
		// HistoricoCheques.
		HistoricoCheques hist = (HistoricoCheques) altera(dado, checaVersao);
		cadHistorico.atualiza(hist);
	}
	
	public boolean consulta(DadosGerais dado) throws ExcecaoErroCAD, ExcecaoDadoInvalido
	{
		return( cadHistorico.consulta((CodigoPessoa)getChave(dado)) );
	}
	
	public void exclui(DadosGerais dado) throws ExcecaoIntegridadeReferencial, ExcecaoErroCAD, ExcecaoObjetoInexistente, ExcecaoDadoInvalido
	{
		// Rebuilds a CPF or CGC from its number and check digit, so an invalid code fails as
		// ExcecaoDadoInvalido before the delete; any other CodigoPessoa type is passed through
		// unchanged.
		CodigoPessoa codigo = (CodigoPessoa) getChave(dado);
		try
		{
			if( codigo instanceof CPF)
			{
				codigo = new CPF( ((Codigo)codigo).getCodigo(), ((Codigo)codigo).getDigitoVerificador() );
			}
			else if( codigo instanceof CGC)
			{
				codigo = new CGC( ((Codigo)codigo).getCodigo(), ((Codigo)codigo).getDigitoVerificador() );
			}
		}
		catch(ExcecaoCodigoInvalido e1){throw new ExcecaoDadoInvalido(e1);}
		catch(ExcecaoDigitoInvalido e2){throw new ExcecaoDadoInvalido(e2);}
		cadHistorico.exclui(codigo);
	}
	
	
	/**
	 * Returns the person code stored in the input's cpfCgc wrapper.
	 */
	public Chave getChave(DadosGerais dado) throws ExcecaoDadoInvalido 
	{
		if(tipoEsperado(dado))
		{
			DadosHistoricoCheques dados = (DadosHistoricoCheques) dado;
			return dados.getCpfCgc().getValor();
		}
		return null;
	}
	
	
	public void inclui(DadosGerais dado) throws ExcecaoErroCAD, ExcecaoDadoInvalido, ExcecaoObjetoJaExistente
	{
		cadHistorico.inclui((HistoricoCheques)monta(dado));
	}
	
	/**
	 * Defaults apply to unflagged values: limiteValor null, limiteNumero 0, passagens 0 and valor
	 * zero. For example, input that flags only valorAcumulado yields a record with limit count 0
	 * and passages 0.
	 */
	public ObjetoCadastro monta(DadosGerais dado) throws ExcecaoErroCAD, ExcecaoDadoInvalido
	{
		Data dataInicioValidade=null;	
		if(tipoEsperado(dado))
		{
			if(dado.getDataInicioValidade() != null && dado.getDataInicioValidade().getValor() != null)
			{
				dataInicioValidade = dado.getDataInicioValidade().getValor();
				DadosHistoricoCheques dadosHist=(DadosHistoricoCheques) dado;
				HistoricoCheques historico=null;
				CSIBigDecimal limiteValor=null;
				int limiteNumero=0;
				int passagens=0;
				CSIBigDecimal valor=CSIBigDecimal.getZero();
				Vector cheques=null;	
				
				// Without a person code the input is rejected as HC001.
				if( dadosHist.getCpfCgc() !=null && dadosHist.getCpfCgc().getValor()!=null )
				{
					CodigoPessoa codigo;
					CodigoPessoa codTemp=dadosHist.getCpfCgc().getValor();
					// A CPF is copied together with its issuing state; any non-CPF code is rebuilt
					// as a CGC, which requires it to be a Codigo.
					if(codTemp instanceof CPF)
					{
						try{
							codigo = new CPF( ((Codigo)codTemp).getCodigo(), ((Codigo)codTemp).getDigitoVerificador() );
							((CPF)codigo).setEstadoEmissor( ((CPF)codTemp).getEstadoEmissor());
						}
						catch(ExcecaoDigitoInvalido e){throw new ExcecaoDadoInvalido(e);}
						catch(ExcecaoCodigoInvalido e){throw new ExcecaoDadoInvalido(e);}
					}
					else
					{
						try{
							codigo = new CGC( ((Codigo)codTemp).getCodigo(), ((Codigo)codTemp).getDigitoVerificador() );
						}
						catch(ExcecaoDigitoInvalido e){throw new ExcecaoDadoInvalido(e);}
						catch(ExcecaoCodigoInvalido e){throw new ExcecaoDadoInvalido(e);}
					}
				
					if( dadosHist.getLimiteValorAcumuladoCheque()!=null &&
						dadosHist.getLimiteValorAcumuladoCheque().getAltera()==true )
					{
						limiteValor = dadosHist.getLimiteValorAcumuladoCheque().getValor();
					}
					
					if( dadosHist.getValorAcumulado()!=null && dadosHist.getValorAcumulado().getAltera()==true )
					{
						valor = dadosHist.getValorAcumulado().getValor();
					}
					
					if( dadosHist.getLimiteNumeroChequesEmitidos()!=null && 
						dadosHist.getLimiteNumeroChequesEmitidos().getAltera()==true )
					{
						limiteNumero = dadosHist.getLimiteNumeroChequesEmitidos().getValor();
					}
					
					if( dadosHist.getPassagensAcumuladas()!=null && dadosHist.getPassagensAcumuladas().getAltera()==true )
					{
						passagens = dadosHist.getPassagensAcumuladas().getValor();
					}
					
					if( dadosHist.getCheques()!=null && dadosHist.getCheques().getValor()!=null )
					{
						cheques=dadosHist.getCheques().getValor();
					}
					
					try
					{
						// A code that HistoricoCheques rejects becomes HC002.
						historico = new HistoricoCheques(codigo);
					}catch(ExcecaoCodigoPessoaInvalido e){throw new ExcecaoDadoInvalido("HC002");}
					
					historico.setLimiteNumeroChequesEmitidos(limiteNumero);
					historico.setLimiteValorAcumuladoCheques(limiteValor);
					historico.setPassagensAcumuladas(passagens);
					historico.setValorAcumulado(valor);
					
					int numCheques=0;
					DadoOpcaoVetorDadosCheque elemento;
					if(cheques!=null)
					{
						numCheques = cheques.size();
					}
					// Every element is added with incluiDadosCheque whatever its tipoOperacao,
					// since a new record has no existing cheques to change or remove.
					for( int i=0; i<numCheques; i++)
					{
						elemento = (DadoOpcaoVetorDadosCheque)cheques.elementAt(i);
						String operacao = ((DadoOpcaoVetorGeral) elemento).getTipoOperacao();
						DadosCheque atual = ((DadoOpcaoVetorDadosCheque) elemento).getDadosCheque();
						historico.incluiDadosCheque(atual);
					 }
					
					try{
						((ObjetoCadastro)historico).setDataInicioValidade(dataInicioValidade);
					}catch(ExcecaoDataInvalida e){throw new ExcecaoDadoInvalido(e);}
					// The input's dataUltimaAlteracao wrapper is dereferenced, so it must be
					// present, and an invalid date is wrapped as ExcecaoDadoInvalido.
					try{
						((ObjetoCadastro)historico).setDataUltimaAlteracao(((DadosGerais)dadosHist).getDataUltimaAlteracao().getValor());
					}catch(ExcecaoDataInvalida e){throw new ExcecaoDadoInvalido(e);}
					return historico;
				}
				else
				{
					throw new ExcecaoDadoInvalido("HC001");
				}	
			}
			else
			{
				// A missing start date is reported as HC004 here, and as HC005 in altera.
				throw new ExcecaoDadoInvalido("HC004", null, "Data de início de validade não informada.");
			}
		}
		return null;
	}
	
	/**
	 * Never returns false: any input that is not a DadosHistoricoCheques throws TG40, so callers
	 * either get true or an exception.
	 */
	private boolean tipoEsperado(DadosGerais dadoRecebido) throws ExcecaoDadoInvalido {
		if(!(dadoRecebido instanceof DadosHistoricoCheques)) {
			throw new ExcecaoDadoInvalido("TG40", "HistoricoCheques", null, null);
	    }

		return true;
	}
	
	/**
	 * Maps an operation code to a single TipoTransacaoBanco: codes 1 to 3 give (102, 7), while 4,
	 * 1005, 1006 and 1007 give (102, 6). Any other code throws ExcecaoParametroInvalido, and the
	 * dado argument is not read.
	 */
	public TipoTransacaoBanco[] getBancosUtilizados(int operacao, DadosGerais dado) throws ExcecaoParametroInvalido {
		TipoTransacaoBanco[] bancos;
	
		switch(operacao) {
			case 1:
				bancos = new TipoTransacaoBanco[1];
				bancos[0] = new TipoTransacaoBanco(102, 7);
				break;
			case 2:
				bancos = new TipoTransacaoBanco[1];
				bancos[0] = new TipoTransacaoBanco(102, 7);
				break;
			case 3:
				bancos = new TipoTransacaoBanco[1];
				bancos[0] = new TipoTransacaoBanco(102, 7);
				break;
			case 4:
				bancos = new TipoTransacaoBanco[1];
				bancos[0] = new TipoTransacaoBanco(102, 6);
				break;
			case 1005:
				bancos = new TipoTransacaoBanco[1];
				bancos[0] = new TipoTransacaoBanco(102, 6);
				break;
			case 1006:
				bancos = new TipoTransacaoBanco[1];
				bancos[0] = new TipoTransacaoBanco(102, 6);
				break;
			case 1007:
				bancos = new TipoTransacaoBanco[1];
				bancos[0] = new TipoTransacaoBanco(102, 6);
				break;
			default:
				throw new ExcecaoParametroInvalido();
		}
		
		return bancos;
	}

}
