/*
 * Represents a transaction tied to an operator key, kept through the ObjectStore (com.odi)
 * persistence layer and exported as a DadosTransacaoComOperador holder. The operator key lives in
 * chaveOperador. Reads go through getChaveOperador, which fetches the object first, and writes go
 * through setChaveOperador, which marks it dirty first. initializeContents, flushContents and
 * clearContents move that field between the object and its GenericObject slot before handing the
 * inherited fields to the superclass, and TransacaoComOperadorClassInfo builds the empty instances
 * used for loading. getDados copies the attributes, exception reports and operator key into holder
 * objects, and main runs a console self-test of construction and equality.
 */
package com.fensaro.info.transacoes;

import com.fensaro.info.datas.DadoHora;
import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.ExcecaoDataInvalida;
import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.DadoBoolean;
import com.fensaro.info.tiposGerais.DadoChaveString;
import com.fensaro.info.tiposGerais.DadoData;
import com.fensaro.info.tiposGerais.DadoInt;
import com.fensaro.info.tiposGerais.DadoOpcaoVetorValorString;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.info.tiposGerais.DadoVetor;
import com.fensaro.info.tiposGerais.DadosGerais;
import com.fensaro.info.usuarios.Usuario;
import com.fensaro.services.exceptions.ExcecaoP2k;
import com.fensaro.services.exceptions.ExcecaoStringInvalido;
import com.fensaro.services.exceptions.manager.DadoInformeExcecao;
import com.fensaro.services.exceptions.manager.DadoOpcaoVetorInformeExcecao;
import com.fensaro.services.exceptions.manager.InformeExcecao;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.Procedimentos;
import com.fensaro.util.Testador;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.ObjectStore;

import java.io.IOException;
import java.util.Enumeration;
import java.util.Vector;

/**
 * Transacao associada a um operador
 */

public class TransacaoComOperador extends TransacaoComAutorizacao 
{
	/**
	 * Operator key kept in the store; read it through getChaveOperador so the object is loaded
	 * first, and write it through setChaveOperador so the change is recorded.
	 */
	Chave chaveOperador;
	
	/**
	 * Store metadata for this class, looked up by its full name; initializeContents and
	 * flushContents use it to address the chaveOperador slot.
	 */
	static ClassInfo myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.transacoes.TransacaoComOperador");
	
	/**
	 * Empty instance of type 3; the type is assigned after super() so it replaces any type the
	 * superclass constructor set.
	 */
	public TransacaoComOperador(){
		super();		
		tipoTransacao = 3; 		
	}	
	
	/**
	 * Number, PDV number, date and store code go to the superclass, whose checks can raise the
	 * declared exceptions, then the operator key is stored through the setter and the type is
	 * fixed at 3.
	 */
	public TransacaoComOperador(int numero, String numeroPDV, Data data, Chave chaveOperador, String codigoLoja) throws ExcecaoStringInvalido,  ExcecaoDataInvalida {
		super(numero, numeroPDV, data, codigoLoja);
		setChaveOperador(chaveOperador);
		tipoTransacao = 3; 
	}
	
	/**
	 * Equal only to another TransacaoComOperador whose superclass fields match and whose operator
	 * key Procedimentos.compara accepts; a subclass instance also passes the instanceof test.
	 */
	public boolean equals(Object o) {
    	if (!(o instanceof TransacaoComOperador)) {
			return false;
		}

		TransacaoComOperador t = (TransacaoComOperador) o;

		if(super.equals(o) && Procedimentos.compara(getChaveOperador(), t.getChaveOperador())) {	
			return true;
		}
		return false;
	}
	
	/**
	 * @return operador
	 */
	public Chave getChaveOperador() {
		// When ODIObjectState is negative, the object is fetched from the store before the field
		// is read, so the key returned is the stored one rather than an unloaded field.
		if (ODIObjectState < 0)
		ObjectStore.fetch(this);
		return chaveOperador;
	}
	
	/**
	 * Devolve a chave na forma de String
	 * @return Chave
	 */
	public String getChaveString(){
		// Converts the key returned by getChave to text; a null key there ends in a
		// NullPointerException.
		return getChave().toString();
	}
	
	/**
	 * Wraps each attribute in its Dado holder. Type, number, processadoSP and origemTransacao are
	 * always set, other attributes only when not null, and keys only when they are ChaveString, so
	 * a null key or another kind of Chave leaves that field of the result unset.
	 */
	public DadosGerais getDados() {
		// These remember the last detail array already fetched, across all exception reports, so
		// the same array is not fetched again for each later index.
		String[] arrayDetalheBuscado = null;
		String[] arrayDetalheElementoBuscado = null;
		DadosTransacaoComOperador dados = new DadosTransacaoComOperador();

		DadoInt dadoTipoTransacao = new DadoInt();
		dadoTipoTransacao.setValor(getTipoTransacao());
		dados.setTipoTransacao(dadoTipoTransacao);

		DadoInt dadoNumeroTransacao = new DadoInt();
		dadoNumeroTransacao.setValor(getNumero());
		dados.setNumeroTransacao(dadoNumeroTransacao);

		if (getStatus() != null) {
			DadoString dadoStatus = new DadoString();
			dadoStatus.setValor(getStatus());
			dados.setStatus(dadoStatus);
		}

		if (getNumeroPDV() != null) {
			DadoString dadoNumeroPDV = new DadoString();
			dadoNumeroPDV.setValor(getNumeroPDV());
			dados.setNumeroPDV(dadoNumeroPDV);
		}

		if (getCodigoLoja() != null) {
			DadoString dadoCodigoLoja = new DadoString();
			dadoCodigoLoja.setValor(getCodigoLoja());
			dados.setCodigoLoja(dadoCodigoLoja);
		}

		if (getData() != null) {
			DadoData dadoData = new DadoData();
			dadoData.setValor(getData());
			dados.setData(dadoData);
		}

		if (getDataAbertura() != null) {
			DadoData dadoDataAbertura = new DadoData();
			dadoDataAbertura.setValor(getDataAbertura());
			dados.setDataAbertura(dadoDataAbertura);
		}

		// Each exception report becomes a DadoInformeExcecao wrapped in a
		// DadoOpcaoVetorInformeExcecao, kept in enumeration order inside one DadoVetor.
		if (getInformeExcecao() != null) {
			DadoVetor dadoVetorInformeExcecao = new DadoVetor();
			Vector vectorInformeExcecao = new Vector();

			InformeExcecao informeExcecao;
			DadoOpcaoVetorInformeExcecao dadoOpcaoVetorInformeExcecao;
			DadoInformeExcecao dadoInformeExcecao;

			Enumeration enumInformeExcecao = getInformeExcecao().elementos();
			while (enumInformeExcecao.hasMoreElements()) {
				informeExcecao =
					(InformeExcecao) enumInformeExcecao.nextElement();
				dadoOpcaoVetorInformeExcecao = new DadoOpcaoVetorInformeExcecao();
				dadoInformeExcecao = new DadoInformeExcecao();

				DadoString dadoNomeExcecao = new DadoString();
				dadoNomeExcecao.setValor(informeExcecao.getNomeExcecao());
				dadoInformeExcecao.setNomeExcecao(dadoNomeExcecao);

				DadoString dadoCodigoMensagem = new DadoString();
				dadoCodigoMensagem.setValor(informeExcecao.getCodigoMensagem());
				dadoInformeExcecao.setCodigoMensagem(dadoCodigoMensagem);

				DadoString dadoComplemento = new DadoString();
				dadoComplemento.setValor(informeExcecao.getComplemento());
				dadoInformeExcecao.setComplemento(dadoComplemento);

				DadoHora dadoHora = new DadoHora();
				dadoHora.setValor(informeExcecao.getHora());
				dadoInformeExcecao.setHora(dadoHora);

				String[] arrayInfoDetalhe = informeExcecao.getInformacoesDetalhe();
				
				// A null detail array leaves informacoesDetalhe unset on that report.
				if (arrayInfoDetalhe != null){
					CSIDebug.println("TransacaoComOperador::getDados - arrayInfoDetalhe.length = " + arrayInfoDetalhe.length);
					DadoVetor infoDetalhes = new DadoVetor();
					Vector vetorDetalhes = new Vector();
					for (int i = 0; i < arrayInfoDetalhe.length; i++ ){						
						// Persistent arrays must be fetched before their elements are read;
						// comparing with the last fetched array skips the fetch for later indexes
						// of the same array.
						if (arrayInfoDetalhe != arrayDetalheBuscado) {  //carrega o array persistente antes do acesso
    						   ObjectStore.fetch(arrayInfoDetalhe);
    						   arrayDetalheBuscado = arrayInfoDetalhe;
    					    }
						// Null entries are skipped, so the vector can be shorter than the array:
						// details {"a", null, "b"} give a vector of size 2.
						if (arrayInfoDetalhe[i] != null) {
							DadoOpcaoVetorValorString elementoDetalhe = new DadoOpcaoVetorValorString();
							if (arrayInfoDetalhe != arrayDetalheElementoBuscado) {  //carrega o array persistente antes do acesso
								ObjectStore.fetch(arrayInfoDetalhe);
	    						arrayDetalheElementoBuscado = arrayInfoDetalhe;
							}							
	  						   elementoDetalhe.setValor(arrayInfoDetalhe[i]);
	  						   vetorDetalhes.add(elementoDetalhe);
						}
					}						
					
					infoDetalhes.setValor(vetorDetalhes);	
					dadoInformeExcecao.setInformacoesDetalhe(infoDetalhes);
					
					CSIDebug.println("TransacaoComOperador::getDados - dadoInformeExcecao.getInformacoesDetalhe().getValor().size() = " + dadoInformeExcecao.getInformacoesDetalhe().getValor().size());
				}	

				dadoOpcaoVetorInformeExcecao.setValor(dadoInformeExcecao);
				
				vectorInformeExcecao.add(dadoOpcaoVetorInformeExcecao);
					

			}

			dadoVetorInformeExcecao.setValor(vectorInformeExcecao);
			dados.setInformeExcecao(dadoVetorInformeExcecao);
		}

		// The two booleans are set whatever the other fields hold.
		DadoBoolean dadoProcessadoSP = new DadoBoolean();
		dadoProcessadoSP.setValor(isProcessadoSP());
		dados.setProcessadoSP(dadoProcessadoSP);

		DadoBoolean dadoOrigemTransacao = new DadoBoolean();
		dadoOrigemTransacao.setValor(getOrigemTransacao());
		dados.setOrigemTransacao(dadoOrigemTransacao);

		if (getDataInicioValidade() != null) {
			DadoData dadoDataInicioValidade = new DadoData();
			dadoDataInicioValidade.setValor(getDataInicioValidade());
			dados.setDataInicioValidade(dadoDataInicioValidade);
		}

		if (getDataUltimaAlteracao() != null) {
			DadoData dadoDataUltimaAlteracao = new DadoData();
			dadoDataUltimaAlteracao.setValor(getDataUltimaAlteracao());
			dados.setDataUltimaAlteracao(dadoDataUltimaAlteracao);
		}

		// instanceof is false for null, so a missing authorising user or event is simply not
		// copied.
		if (getUsuarioAutorizacao() instanceof ChaveString) {
			DadoChaveString dadoUsuarioAutorizacao = new DadoChaveString();
			dadoUsuarioAutorizacao.setValor(
				(ChaveString) getUsuarioAutorizacao());
			dados.setUsuarioAutorizacao(dadoUsuarioAutorizacao);
		}

		if (getEventoAutorizacao() instanceof ChaveString) {
			DadoChaveString dadoEventoAutorizacao = new DadoChaveString();
			dadoEventoAutorizacao.setValor(
				(ChaveString) getEventoAutorizacao());
			dados.setEventoAutorizacao(dadoEventoAutorizacao);
		}

		if (getDataInicioValidade() != null) {
			DadoData dadoDataInicioValidade = new DadoData();
			dadoDataInicioValidade.setValor(getDataInicioValidade());
			dados.setDataInicioValidade(dadoDataInicioValidade);
		}

		if (getDataUltimaAlteracao() != null) {
			DadoData dadoDataUltimaAlteracao = new DadoData();
			dadoDataUltimaAlteracao.setValor(getDataUltimaAlteracao());
			dados.setDataUltimaAlteracao(dadoDataUltimaAlteracao);
		}

		// The operator key is exported only when it is a ChaveString.
		if (getChaveOperador() instanceof ChaveString) {
			DadoChaveString dadoChaveOperador = new DadoChaveString();
			dadoChaveOperador.setValor((ChaveString) getChaveOperador());
			dados.setChaveOperador(dadoChaveOperador);
		}

		if (getDataInicioValidade() != null) {
			DadoData dadoDataInicioValidade = new DadoData();
			dadoDataInicioValidade.setValor(getDataInicioValidade());
			dados.setDataInicioValidade(dadoDataInicioValidade);
		}

		if (getDataUltimaAlteracao() != null) {
			DadoData dadoDataUltimaAlteracao = new DadoData();
			dadoDataUltimaAlteracao.setValor(getDataUltimaAlteracao());
			dados.setDataUltimaAlteracao(dadoDataUltimaAlteracao);
		}

		return dados;
	}

	/**
	 * Console self-test: Testador.imprime logs a label with the expected and the actual value, and
	 * finaliza is called on both the normal and the error path.
	 */
	public static void main(String[] args) {
		Testador test;
		TransacaoComOperador t;
		TransacaoComOperador t1;
		TransacaoComOperador t2;
		TransacaoComOperador t3;
		TransacaoComOperador t4;
		TransacaoComOperador t5;
		TransacaoComOperador t6;
		TransacaoComOperador t7;
		Data d;
		try {
			test = new Testador("TransacaoComOperador");

			// Teste do Construtor TransacaoComOperador
			try {
				d = new Data(1, 1, 1990);
				Usuario u = new Usuario("x", "a", "z");
				// Eight transactions sharing one operator key, varying number, PDV number and
				// date, are the subjects of the equality checks below.
				t = new TransacaoComOperador(43, "Tr1", d, u.getChave(), "codLoja");
				t1=new TransacaoComOperador(1,"xx",new Data(1, 1, 1990), u.getChave(), "codLoja");
				t2=new TransacaoComOperador(1,"xx",new Data(1, 1, 1990), u.getChave(), "codLoja");
				t3=new TransacaoComOperador(2,"xx",new Data(1, 1, 1990), u.getChave(), "codLoja");
				t4=new TransacaoComOperador(1,"xxz",new Data(1, 1, 1990), u.getChave(), "codLoja");
				t5=new TransacaoComOperador(1,"xx",new Data(1, 1, 1990), u.getChave(), "codLoja");
				t6=new TransacaoComOperador(1,"xx",new Data(2, 1, 1990), u.getChave(), "codLoja");
				t7=new TransacaoComOperador(1,"xx",new Data(1, 1, 1990),u.getChave(), "codLoja");
				

				test.imprime(
					"Número da TransacaoComOperador t=",
					43,
					t.getNumero());
				test.imprime(
					"Número do PDV da TransacaoComOperador t=",
					"Tr1",
					t.getNumeroPDV());
				test.imprime(
					"Data da TransacaoComOperador t=",
					d,
					t.getData());
				ExcecaoProcessamentoTransacao exc[]=new ExcecaoProcessamentoTransacao[1];
				t2.setStatus("");
				test.imprime("e1=e2:", true, t1.equals(t2));
				test.imprime("e1=e3:", false, t1.equals(t3));
				test.imprime("e1=e4:", false, t1.equals(t4));
				test.imprime("e1=e5:", false, t1.equals(t5));
				test.imprime("e1=e6:", false, t1.equals(t6));
				test.imprime("e1=e7:", false, t1.equals(t7));
				// Teste de Dados válidos
				try {
					t =
						new TransacaoComOperador(
							1,
							"xx",
							d,
							u.getChave(),
							"codLoja");
					test.imprime(
						"Teste New TransacaoComOperador:",
						"ok",
						"ok");
				} catch (ExcecaoP2k obji) {
					test.imprime(
						"Teste New TransacaoComOperador: ",
						"ok ",
						"ERRO");
				}

				// This block and the next two pass null for the PDV number, the date and the
				// operator key, and log the case as passing only when an ExcecaoP2k is caught.
				try {
					t =
						new TransacaoComOperador(
							1,
							null,
							d,
							u.getChave(),
							"codLoja");
					test.imprime(
						"Teste New TransacaoComOperador:",
						"ok",
						"ERRO");
				} catch (ExcecaoP2k obji) {
					test.imprime(
						"Teste New TransacaoComOperador: ",
						"exceção proposital gerada com sucesso",
						"exceção proposital gerada com sucesso");
				}

				try {
					t =
						new TransacaoComOperador(
							1,
							"zz",
							null,
							u.getChave(),
							"codLoja");
					test.imprime(
						"Teste New TransacaoComOperador:",
						"ok",
						"ERRO");

				} catch (ExcecaoP2k obji) {
					test.imprime(
						"Teste New TransacaoComOperador: ",
						"exceção proposital gerada com sucesso",
						"exceção proposital gerada com sucesso");
				}

				try {
					t = new TransacaoComOperador(1, "zz", d, null, "codLoja");
					test.imprime(
						"Teste New TransacaoComOperador:",
						"ok",
						"ERRO");

				} catch (ExcecaoP2k obji) {
					test.imprime(
						"Teste New TransacaoComOperador: ",
						"exceção proposital gerada com sucesso",
						"exceção proposital gerada com sucesso");
				}
				test.finaliza();
			} catch (ExcecaoP2k e) {
				// An ExcecaoP2k escaping the setup is logged with its class, code and message, and
				// the run is still finalized.
				test.imprime(
					"Teste New TransacaoComOperador",
					"ERRO",
					"Excecao:" + e.getClass()
						+ ",cod="
						+ e.getCodigo()
						+ ",msg="
						+ e.getMessage()
						+ ",e="
						+ e);
				e.printStackTrace();
				test.finaliza();
			}
		} catch (IOException e) {
			// An IOException from the Testador calls is only printed to standard output.
			System.out.println(
				"Excecao:" + e.getClass() + ",msg=" + e.getMessage() + ",e=" + e);
			e.printStackTrace();
		}
	}
	/**
	 * When bit 2 of ODIObjectState is set, ObjectStore.dirty marks the object modified before the
	 * assignment so the store knows to write the new key back.
	 */
	public void setChaveOperador(Chave newValue) {
		if ((ODIObjectState & 2) != 0)
			ObjectStore.dirty(this);
		chaveOperador = newValue;
	}
	/**
	 * Touches the inherited fields, then reads the operator key through its getter, which fetches
	 * the object when it is not loaded.
	 */
	public void touchBrowsers()
	{
		super.touchBrowsers();
		getChaveOperador();
	}
	/**
	 * Loads chaveOperador from slot 1 of this class's fields in the generic object, then lets the
	 * superclass load its own fields.
	 */
	public void initializeContents(GenericObject genericobject) 
	{
		this.chaveOperador = (Chave)
			genericobject.getClassField(1, myOdiClassInfoInstance);
		super.initializeContents(genericobject);
	}
	/**
	 * Writes chaveOperador into the same slot 1 that initializeContents reads, then hands the
	 * inherited fields to the superclass.
	 */
	public void flushContents(GenericObject genericobject) 
	{
			ClassInfo clsInfo = myOdiClassInfoInstance;
			genericobject.setClassField(1, this.chaveOperador, clsInfo);
		super.flushContents(genericobject);
	}
	/**
	 * Drops the reference to the operator key, then clears the inherited fields.
	 */
	public void clearContents() 
	{
		this.chaveOperador = null;
		super.clearContents();
	}
	/**
	 * Store constructor called by TransacaoComOperadorClassInfo.create; its fields are filled
	 * through initializeContents.
	 */
	public TransacaoComOperador(ClassInfo classInfo)
	{
		super(classInfo);
	}
}
