/*
 * Holds one store's registration record: its code, CGC, names, address, phones, process-server IP
 * and port, codes of associated stores, and bank deposit data. getDados copies every field into a
 * new DadosLoja made of Dado* holders, and the touch methods call getters so the fields that
 * getDados reads are brought into memory. initializeContents, flushContents and clearContents move
 * each field to or from a numbered slot of a com.odi GenericObject, so those three methods must
 * list the same fields with matching numbers. Deposit fields may hold several values separated by
 * '#'; retornaArray splits them, and getBancosAgenciasContasDVs pairs the pieces by position.
 */
package com.fensaro.info.estruturaEmpresa;

import com.fensaro.info.datas.Data;
import com.fensaro.info.identificacoes.CGC;
import com.fensaro.info.identificacoes.DadoCGC;
import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.ConjuntoString;
import com.fensaro.info.tiposGerais.DadoData;
import com.fensaro.info.tiposGerais.DadoEndereco;
import com.fensaro.info.tiposGerais.DadoInt;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.info.tiposGerais.DadoVetor;
import com.fensaro.info.tiposGerais.DadosGerais;
import com.fensaro.info.tiposGerais.Endereco;
import com.fensaro.info.tiposGerais.ExcecaoValorInvalido;
import com.fensaro.info.tiposGerais.IntDados;
import com.fensaro.info.tiposGerais.ObjetoCadastro;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.ObjectStore;

import java.util.Enumeration;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Each persistent field below must also appear in initializeContents, flushContents and
 * clearContents with the same slot number, or it will not survive a read or write.
 */
public class Loja extends ObjetoCadastro implements IntDados {
	private Data dataCadastramento;
	private String nome;
	private String nomeFantasia;
	private CGC cgc;
	private String codigo;
	private Endereco endereco;
	private String mnemonico;
	private ConjuntoSetorTelefone telefones;

	private String CAE;
	private String inscricaoEstadual;
	private String numeroIpSpLoja; //IP do Servidor de Processo da loja
	private int portaSPLoja; // porta de comunicacao entre o Servidor de Processo e a loja;

	/**
	 * Codes of associated stores; insereLoja, insereLojas and removeLoja intern each code before
	 * using the set, and getCodigoLojas and getNumeroLojasAssociado read it.
	 */
	private ConjuntoString lojas;
	public static final String LOJA_PADRAO="9999";
	
	/**
	 * Selector values for touch(int): TOUCH_SP runs the full touch(), TOUCH_BROWSER runs only
	 * touchBrowsers().
	 */
	public static final int TOUCH_SP = 1;
	public static final int TOUCH_BROWSER = 2;	
	
	private Data dataMovto;
	/**
	 * The deposit fields (agency, bank, account, check digit and dp6) may each hold several values
	 * joined by '#', which the retorna* methods split into arrays.
	 */
	private String agenciaDeposito;
	private String bancoDeposito;
	private String contaDeposito;
	private String dp6;
	private String dvContaDeposito;
	private static final long serialVersionUID = 571932568260440458L;
	
	/**
	 * Leaves the identity fields null but creates empty telefones and lojas sets and a fresh
	 * registration date, so the store-list methods and getDados can iterate right away; the
	 * deposit, CAE and process-server fields keep Java defaults (null and port 0).
	 */
	Loja() {
		dataCadastramento = new Data();
		nome = null;
		nomeFantasia = null;
		cgc = null;
		codigo = null;
		endereco = null;
		mnemonico = null;
		telefones = new ConjuntoSetorTelefone();
		lojas = new ConjuntoString();
	}

	/**
	 * Both checks run before any argument is stored: a null or empty IP throws
	 * ExcecaoDadoInvalido, and a port of zero or less throws ExcecaoValorInvalido. Code, CGC and
	 * names are stored without checks, so a null code later makes getChave build its ChaveString
	 * from null.
	 */
	public Loja(String codigo, CGC cgc, String nome, String nomeFantasia,
			String numeroIp, int porta) throws ExcecaoDadoInvalido, ExcecaoValorInvalido {
		dataCadastramento = new Data();
		this.nome = null;
		this.nomeFantasia = null;
		this.cgc = null;
		this.codigo = null;
		endereco = null;
		mnemonico = null;
		telefones = new ConjuntoSetorTelefone();
		lojas = new ConjuntoString();
		
		if( (numeroIp == null) || (numeroIp.equals("") ) ) { throw new ExcecaoDadoInvalido( "TG51" ); }
		if(porta <= 0) { throw new ExcecaoValorInvalido("TG52"); }
		
		setNome(nome);
		setCGC(cgc);
		setNomeFantasia(nomeFantasia);

		this.codigo = codigo;
		
		System.out.println("dentro do Objeto Loja" + codigo);
		
		//Inicializacao dos campos do Servidor de Processo
		setNumeroIPSPLoja(numeroIp) ;
		setPortaSPLoja(porta);
		
	}
	
	/**
	 * Carries over only code, CGC, names, IP and port; address, phones, associated stores, CAE,
	 * state registration, dates and deposit data are not set on the copy. If the constructor
	 * rejects the IP or port (for example an empty IP, or port 0 after the no-arg constructor),
	 * the stack trace is printed and null is returned.
	 */
	public Loja backup() {
		Loja l=null;
		try{
			l=new Loja(getCodigo(),getCGC(),getNome(),getNomeFantasia(),
			        getNumeroIPSPLoja(),getPortaSPLoja());
		} catch (Exception e){
			e.printStackTrace();
		}
		return l;
	}
        
        public String getCAE() { 
        	return CAE;
        }
        
	public CGC getCGC() {
		return cgc;
	}
	
	/**
	 * A new key object is built from codigo on every call, so it reflects any later setCodigo.
	 */
	public Chave getChave() {
		return new ChaveString(this.codigo);
	}
	
	public String getChaveString() {
		return getChave().toString();
	}
	
	public String getCodigo() {
		return codigo;
	}
	
	/**
	 * Sizes the array from tamanho() and fills it from the enumeration, so both must report the
	 * same count. An empty array comes back only when lojas is null, as after clearContents.
	 */
	public String[] getCodigoLojas() {
		String[] retorno = new String[0];
		if (getLojas() != null) {
			retorno = new String[getLojas().tamanho()];
			int i = 0;
			for(Enumeration en = getLojasAssociado();en.hasMoreElements();i++) {
				 retorno[i] = (String) en.nextElement();
			}
		}
		return retorno;
	}	
	/**
	 * Builds a new DadosLoja on every call, wrapping each field in a fresh Dado* holder before
	 * setting it; null fields are wrapped as null values rather than skipped, except dataMovto
	 * below.
	 */
	public DadosGerais getDados() {
		DadosLoja retorno;
		retorno = new DadosLoja();
		DadoString dadoString;
		dadoString = new DadoString();
		dadoString.setValor(this.codigo);
		retorno.setCodigo(dadoString);
		retorno.setNumeroVersao(this.getNumeroVersao());
		DadoCGC dadoCGC;
		dadoCGC = new DadoCGC();
		dadoCGC.setValor(this.cgc);
		retorno.setCGC(dadoCGC);
		dadoString = new DadoString();
		dadoString.setValor(this.nome);
		retorno.setNome(dadoString);
		dadoString = new DadoString();
		dadoString.setValor(this.nomeFantasia);
		retorno.setNomeFantasia(dadoString);
		DadoData dadoData;
		dadoData = new DadoData();
		// The last-change date is used here as the update date and is set again further down
		// through setDataUltimaAlteracao.
		dadoData.setValor(getDataUltimaAlteracao());
		retorno.setDataAtualizacao(dadoData);
		dadoData = new DadoData();
		dadoData.setValor(getDataCadastramento());
		retorno.setDataCadastro(dadoData);
		dadoString = new DadoString();
		dadoString.setValor(getmnemonico());
		retorno.setMnemonico(dadoString);
		DadoEndereco dadoEndereco;
		dadoEndereco = new DadoEndereco();
		dadoEndereco.setValor(this.endereco);
		retorno.setEndereco(dadoEndereco);
		dadoString = new DadoString();
                dadoString.setValor(getCAE());
                retorno.setCAE(dadoString);
		dadoString = new DadoString();
                dadoString.setValor(getInscricaoEstadual());
		retorno.setInscricaoEstadual(dadoString);
		
		//Dados do Servidor de Processo da loja
		dadoString = new DadoString();
		dadoString.setValor(getNumeroIPSPLoja()) ;
		retorno.setNumeroIPSPLoja(dadoString);
		
		DadoInt dadoInt;
		dadoInt = new DadoInt();
		dadoInt.setValor(getPortaSPLoja());
		retorno.setPortaSPLoja(dadoInt);
		
		// Each phone entry is flattened into sector, DDD, number and extension, wrapped in a
		// DadoOpcaoVetorSetorTelefone and appended, so the vector keeps the set's enumeration
		// order.
		DadoVetor telefones;
		telefones = new DadoVetor();
		Vector vetorTelefones;
		vetorTelefones = new Vector();
		DadoSetorTelefone dadoSetorTelefone;
		DadoOpcaoVetorSetorTelefone dadoOpcaoVetorSetorTelefone;
		SetorTelefone setorTelefone;
		for(Enumeration en = getTelefones().elementos();en.hasMoreElements();) {
			setorTelefone = (SetorTelefone) en.nextElement();
			dadoSetorTelefone = new DadoSetorTelefone();
			dadoSetorTelefone.setSetor(setorTelefone.getSetor());
			dadoSetorTelefone.setDDD(setorTelefone.getTelefone().getDDD());
			dadoSetorTelefone.setTelefone(setorTelefone.getTelefone().getNumero());
			dadoSetorTelefone.setRamal(setorTelefone.getTelefone().getRamal());
			dadoOpcaoVetorSetorTelefone = new DadoOpcaoVetorSetorTelefone();
			dadoOpcaoVetorSetorTelefone.setValor(dadoSetorTelefone);
			vetorTelefones.add(dadoOpcaoVetorSetorTelefone);
		}
		telefones.setValor(vetorTelefones);
		retorno.setTelefones(telefones);		
		DadoData dadoDataUltAlteracao = new DadoData();
		dadoDataUltAlteracao.setValor(getDataUltimaAlteracao());
		retorno.setDataUltimaAlteracao(dadoDataUltAlteracao);
		DadoData dadoDataInicioValidade = new DadoData();
		dadoDataInicioValidade.setValor(getDataInicioValidade());
		retorno.setDataInicioValidade(dadoDataInicioValidade);
		// The movement date is left unset on the result when it is null, unlike every other field
		// here.
		if (getDataMovto() != null) {
    dadoData = new DadoData();
			dadoData.setValor(getDataMovto());
			retorno.setDataMovto(dadoData);
		}
		dadoString = new DadoString();
		dadoString.setValor(getBancoDeposito());
		retorno.setBancoDeposito(dadoString);
		dadoString = new DadoString();
		dadoString.setValor(getAgenciaDeposito());
		retorno.setAgenciaDeposito(dadoString);
		dadoString = new DadoString();
		dadoString.setValor(getContaDeposito());
		retorno.setContaDeposito(dadoString);
        dadoString = new DadoString();
		dadoString.setValor(getDvContaDeposito());
		retorno.setDvContaDeposito(dadoString);
		dadoString = new DadoString();
		dadoString.setValor(getDp6());
		retorno.setDp6(dadoString);			
		return retorno;
	}
	
	public Data getDataCadastramento() {
		return dataCadastramento;
	}
	
	public Endereco getEndereco() {
		return endereco;
	}	
	
	
	public String getInscricaoEstadual() {
		return inscricaoEstadual;
	}	
	private ConjuntoString getLojas() {
		return lojas;
	}
	
	public Enumeration getLojasAssociado() {
		return lojas.elementos();
	}	
	public String getmnemonico() {
		return mnemonico;
	}	
	public String getNome() {
		return nome;
	}
	
	public String getNomeFantasia() {
		return nomeFantasia;
	}
        public String getNumeroIPSPLoja() {
		return numeroIpSpLoja;
	}	
	public int getNumeroLojasAssociado() {
		return lojas.tamanho();
	}	
       	public int getPortaSPLoja() {
		return portaSPLoja;
	}		
	public ConjuntoSetorTelefone getTelefones() {
		return telefones;
	}
	
	/**
	 * Interning gives each code one shared String instance; removeLoja interns too, so insert and
	 * remove use the same instance. A null code throws NullPointerException at intern().
	 */
	public void insereLoja(String codigoLoja) {
		lojas.inclui(codigoLoja.intern());
	}
	
	/**
	 * A null array is ignored; a null element throws at intern() after the elements before it have
	 * already been added.
	 */
	public void insereLojas(String[] codigosLojas) {
		if (codigosLojas != null) {
			for(int i = 0;i < codigosLojas.length;i++) {
				lojas.inclui(codigosLojas[i].intern());
			}
		}
	}
	
	public void removeLoja(String codigoLoja) {
		lojas.deleta(codigoLoja.intern());
	}
	
	/**
	 * Replaces the set with a new empty one instead of emptying the existing instance.
	 */
	public void removeTodasLojas() {
		lojas = new ConjuntoString();
	}
		
        public void setCAE (String novoCAE) {
        	CAE = novoCAE;
        	
        }
	public void setCGC(CGC cgc) {
		this.cgc = cgc;
	}
	
	public void setCodigo(String novoCodigo) {
		codigo = novoCodigo;
	}	
	
	public void setDataCadastramento(Data newDataCadastramento) {
			dataCadastramento = newDataCadastramento;
	}
	
	public void setEndereco(Endereco endereco) {
		this.endereco = endereco;
	}	
	
	public void setInscricaoEstadual(String inscEst) {
		inscricaoEstadual = inscEst;
	}
	
	public void setMnemonico(String mnemonico) {
		this.mnemonico = mnemonico;
	}		
	
	public void setNome(String novoNome) {
		nome = novoNome;
	}
	
	public void setNomeFantasia(String novoNome) {
		nomeFantasia = novoNome;
	}
	
        /**
         * Unlike the constructor, this setter and setPortaSPLoja accept a null or empty IP and a
         * port of zero or less.
         */
        public void setNumeroIPSPLoja(String novoNumeroIPLoja) {
		numeroIpSpLoja = novoNumeroIPLoja;
	}	
        
	public void setPortaSPLoja(int novaPorta) {
		portaSPLoja = novaPorta;
	}	
	public void setTelefones(ConjuntoSetorTelefone tels) {
		telefones = tels;
	}
	
  /**
	 * Coloca em memória os objetos procurados pelo método
	 * getDados independentemente do tipo do campo.
	 * Este metodo deve conter todos os atributos associados/aggregados de DadosTipo.
	 */
  public void touch() {
    getChaveString();
		getNome();
        getNumeroVersao();
        getNumeroIPSPLoja();
        getPortaSPLoja();
		 // Phone entries and each entry's telefone are null-checked before use, so a set holding
		 // null entries does not stop the touch.
		 if (getTelefones() != null) {
			getTelefones().touch();
			SetorTelefone setTel;
			for(Enumeration en = getTelefones().elementos();en.hasMoreElements();) {
				setTel = (SetorTelefone) en.nextElement();
				if (setTel != null) {
					setTel.getSetor();
					if (setTel.getTelefone() != null) {
						setTel.getTelefone().getNumero();
						setTel.getTelefone().getRamal();
					}
				}
			}
		}
        
        if (getEndereco() != null) {
        	getEndereco().getLogradouro();
        	   }
        	
        if (getCGC() != null) {
        	getCGC().getCodigo();
        	getCGC().getDigitoVerificador(); 
        }
        
		getNomeFantasia();
		
		// Each date is touched only when non-null.
		if (getDataUltimaAlteracao() != null) {
		
			getDataUltimaAlteracao().touch();
		}
		if (getDataInicioValidade() != null) {
		
			getDataInicioValidade().touch();
		}
		if (getDataCadastramento() != null) {
		
			getDataCadastramento().touch();
		}
		if (getDataMovto() != null) {
			getDataMovto().touch();
		}		
		getCAE();
        getInscricaoEstadual();
		
		
	}
	/**
	 * A tipo other than TOUCH_SP or TOUCH_BROWSER matches no case and touches nothing.
	 */
	public void touch(int tipo) {
		switch(tipo) {
			case TOUCH_BROWSER:
				touchBrowsers();
				break;
			case TOUCH_SP:
				touch();	
				break;	
		}
	}
	
	/**
	 * Reads only the key, trade name and name, a subset of what touch() reads.
	 */
	public void touchBrowsers() {
		getChaveString();
		getNomeFantasia();
		getNome();
	}	

  public Data getDataMovto() {
		return dataMovto;
	}
	/**
	 * A null argument is ignored, so this setter cannot clear the movement date; only
	 * clearContents nulls it.
	 */
	public void setDataMovto(Data newDataMovto) {
		if(newDataMovto != null){
			dataMovto = newDataMovto;
		}
	}

	public String getAgenciaDeposito() {
		return agenciaDeposito;
	}
	/**
	 * Joins the four raw fields with '-', putting '*' for each null; e.g. bank "1", agency null,
	 * account "32443", digit "0" gives "1-*-32443-0". Any '#' separators inside the fields stay in
	 * the result.
	 */
	public String getBancoAgenciaContaDV() {
		return (getBancoDeposito() == null ? "*" : getBancoDeposito())+"-"+
		(getAgenciaDeposito() == null ? "*" : getAgenciaDeposito())+"-"+
		(getContaDeposito() == null ? "*" : getContaDeposito())+"-"+
		(getDvContaDeposito() == null ? "*" : getDvContaDeposito()); 
	}
	public String getBancoDeposito() {
		return bancoDeposito;
	}
	public String getContaDeposito() {
		return contaDeposito;
	}
  public String getDp6() {
    return dp6;
  }
	public String getDvContaDeposito() {
		return dvContaDeposito;
	}
	public void setAgenciaDeposito(String novoValor) {
		agenciaDeposito = novoValor;
	}
	public void setBancoDeposito(String novoValor) {
		bancoDeposito = novoValor;
	}
	public void setContaDeposito(String novoValor) {
		contaDeposito = novoValor;
	}
  public void setDp6(String novoValor) {
    dp6 = novoValor;
  }
	public void setDvContaDeposito(String novoValor) {
		dvContaDeposito = novoValor;
	}
	/**
	 * Splits the four deposit fields on '#' and builds one "bank-agency-account-digit" string per
	 * agency value, so the agency count fixes the result length and no agency value gives an empty
	 * array. Trace: agencies "321#456", banks "1", accounts "32443#64646", digits "0#X" gives
	 * "1-321-32443-0" and "1-456-64646-X"; the single bank is reused at index 1.
	 */
	public String[] getBancosAgenciasContasDVs() {
		String bancos[] = null;
		String agencias[] = null;
		String contas[] = null;
		String dvs[] = null;
		String retorno[] = new String[0];
		String agen;
		String banco;
		String conta;
		String dv;

		agencias = retornaAgenciasDeposito();
		bancos = retornaBancosDeposito();
		contas = retornaContasDeposito();
		dvs = retornaDigitosContasDeposito();

		if((agencias != null)&&(bancos != null)&&(contas != null)&&(dvs != null)) {
			retorno = new String[agencias.length];

			// These placeholders are set once before the loop, so when a list is shorter than the
			// agency list, its last value is repeated for the later indexes, and '*' stays only if
			// that list has no value yet.
			agen = "*";
			banco = "*";
			conta = "*";
			dv = "*";

			for (int i = 0; i < retorno.length ; i++ ) {
				if( bancos.length > i ) {
					if ( bancos[i] != null ) {
						banco = bancos[i];
			    } 
			  }
			  
				if( agencias.length > i ) {
					if ( agencias[i] != null ) {
						agen = agencias[i];
			    } 
			  }

				if( contas.length > i ) {
					if ( contas[i] != null ) {
						conta = contas[i];					
					}
				}
				
				if( dvs.length > i ) {
					if ( dvs[i] != null ) {
						dv = dvs[i];
					}
				}
				
				retorno[i] = banco+"-"+agen+"-"+conta+"-"+dv;
				

			}
		}
                
		return retorno;
	}
/**
 * Runs the same pairing loop as getBancosAgenciasContasDVs over three fixed sample lists, prints
 * each line and exits with status 1; with these samples it prints "1-321-32443-0", "2-456-64646-X"
 * and "1-87-34567788-XX".
 */
public static void main(String args[]) {
 	

		String bancos[] = null;
		String agencias[] = null;
		String contas[] = null;
		String dvs[] = null;
		String retorno[] = new String[0];
		String agen;
		String banco;
		String conta;
		String dv;

    new Loja();

    {
        agencias = new String[3]; agencias[0] = "321"; agencias[1] = "456"; agencias[2] = "87";
        bancos = new String[3]; bancos[0] = "1"; bancos[1] = "2"; bancos[2] = "1";
        contas = new String[3]; contas[0] = "32443"; contas[1] = "64646"; contas[2] = "34567788";
        dvs = new String[3]; dvs[0] = "0"; dvs[1] = "X"; dvs[2] = "XX";
    }

    if((agencias != null)&&(bancos != null)&&(contas != null)&&(dvs != null)) {
			retorno = new String[agencias.length];
    }

    agen = "*";
    banco = "*";
    conta = "*";
    dv = "*";

    for (int i = 0; i < retorno.length ; i++ ) {
      if( bancos.length > i ) {
        if ( bancos[i] != null ) {
          banco = bancos[i];
		    }
		  }
		  
      if( agencias.length > i ) {
        if ( agencias[i] != null ) {
          agen = agencias[i];
		    }
		  }

      if( contas.length > i ) {
        if ( contas[i] != null ) {
          conta = contas[i];					
        }
      }
			
      if( dvs.length > i ) {
        if ( dvs[i] != null ) {
          dv = dvs[i];
        }
      }
			
      retorno[i] = banco+"-"+agen+"-"+conta+"-"+dv;
			
    }
    for( int i=0; i<retorno.length; i++) System.out.println(retorno[i]);
    System.exit(1);
 } // end main
  
	
	public String[] retornaAgenciasDeposito() {
		return retornaArray(getAgenciaDeposito(),"#");
	}
	
	/**
	 * StringTokenizer merges runs of the separator and drops empty tokens, so "1##2" gives two
	 * values and "#" or "" gives an empty array; the count comes from countTokens, so the array is
	 * exactly filled.
	 */
	private String[] retornaArray(String valor,String token) {
		// campo de deposito nao informado: nenhum valor
		if (valor == null) {
			return new String[0];
		}
		StringTokenizer st = new StringTokenizer(valor,token);
		String retorno[] = new String[st.countTokens()];
		int i = 0;
		while(st.hasMoreTokens()) {
			retorno[i] = st.nextToken();
			i++;
		}
		return retorno;
	}
	public String[] retornaBancosDeposito() {
		return retornaArray(getBancoDeposito(),"#");
	}	
	public String[] retornaContasDeposito() {
		return retornaArray(getContaDeposito(),"#");
	}	
	public String[] retornaDigitosContasDeposito() {
		return retornaArray(getDvContaDeposito(),"#");
	}	
	/**
	 * Splits dp6 on '#' the same way as the other deposit fields.
	 */
	public String[] retornaIdentificadoresDeposito() {
		return retornaArray(getDp6(),"#");
	}	
// Gen code (persistent-concrete-class)
  static ClassInfo myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.estruturaEmpresa.Loja");
    
    /**
     * Passes the ClassInfo to the superclass and sets no field here; initializeContents fills the
     * fields.
     */
    public Loja(ClassInfo placeholder) {
        super(placeholder);
    }
    
    /**InitializeContents is used by the generated class to read values
        of contents or constants of supertypes of the object.*/
    public void initializeContents(GenericObject placeholder) {
        // Reads slots 1 to 19 in the same order and numbering that flushContents writes, then lets
        // the superclass read its own fields; a new field needs a slot in both methods and a reset
        // in clearContents.
        ClassInfo supertypeClassInfo = myOdiClassInfoInstance;
        dataCadastramento = (Data)placeholder.getClassField(1, supertypeClassInfo);
        nome = (String)placeholder.getStringField(2, supertypeClassInfo);
        nomeFantasia = (String)placeholder.getStringField(3, supertypeClassInfo);
        cgc = (CGC)placeholder.getClassField(4, supertypeClassInfo);
        codigo = (String)placeholder.getStringField(5, supertypeClassInfo);
        endereco = (Endereco)placeholder.getClassField(6, supertypeClassInfo);
        mnemonico = (String)placeholder.getStringField(7, supertypeClassInfo);
        telefones = (ConjuntoSetorTelefone)placeholder.getClassField(8, supertypeClassInfo);
        CAE = (String)placeholder.getStringField(9, supertypeClassInfo);
        inscricaoEstadual = (String)placeholder.getStringField(10, supertypeClassInfo);
        numeroIpSpLoja = (String)placeholder.getStringField(11, supertypeClassInfo);
        // The port is the only primitive field, so it uses the int accessor instead of a class or
        // String field.
        portaSPLoja = placeholder.getIntField(12, supertypeClassInfo);
        lojas = (ConjuntoString)placeholder.getClassField(13, supertypeClassInfo);
        dataMovto = (Data)placeholder.getClassField(14, supertypeClassInfo);
        agenciaDeposito = (String)placeholder.getStringField(15, supertypeClassInfo);
        bancoDeposito = (String)placeholder.getStringField(16, supertypeClassInfo);
        contaDeposito = (String)placeholder.getStringField(17, supertypeClassInfo);
        dp6 = (String)placeholder.getStringField(18, supertypeClassInfo);
        dvContaDeposito = (String)placeholder.getStringField(19, supertypeClassInfo);
        super.initializeContents(placeholder);
    }
    
    /**FlushContents is used by the generated class to write values
        of contents or constants of supertypes of the object.*/
    public void flushContents(GenericObject placeholder) {
        // Writes each field to the slot number initializeContents reads it from, then the
        // superclass writes its own fields.
        ClassInfo supertypeClassInfo = myOdiClassInfoInstance;
        placeholder.setClassField(1, dataCadastramento, supertypeClassInfo);
        placeholder.setStringField(2, nome, supertypeClassInfo);
        placeholder.setStringField(3, nomeFantasia, supertypeClassInfo);
        placeholder.setClassField(4, cgc, supertypeClassInfo);
        placeholder.setStringField(5, codigo, supertypeClassInfo);
        placeholder.setClassField(6, endereco, supertypeClassInfo);
        placeholder.setStringField(7, mnemonico, supertypeClassInfo);
        placeholder.setClassField(8, telefones, supertypeClassInfo);
        placeholder.setStringField(9, CAE, supertypeClassInfo);
        placeholder.setStringField(10, inscricaoEstadual, supertypeClassInfo);
        placeholder.setStringField(11, numeroIpSpLoja, supertypeClassInfo);
        placeholder.setIntField(12, portaSPLoja, supertypeClassInfo);
        placeholder.setClassField(13, lojas, supertypeClassInfo);
        placeholder.setClassField(14, dataMovto, supertypeClassInfo);
        placeholder.setStringField(15, agenciaDeposito, supertypeClassInfo);
        placeholder.setStringField(16, bancoDeposito, supertypeClassInfo);
        placeholder.setStringField(17, contaDeposito, supertypeClassInfo);
        placeholder.setStringField(18, dp6, supertypeClassInfo);
        placeholder.setStringField(19, dvContaDeposito, supertypeClassInfo);
        super.flushContents(placeholder);
    }
    
    /**ClearContents is used by the generated class to release pointers
        of contents or constants of supertypes of the object.*/
    public void clearContents() {
        // Sets every field to null or 0, including the sets the constructors create, so methods
        // that use lojas or telefones directly need initializeContents to run again before use.
        dataCadastramento = null;
        nome = null;
        nomeFantasia = null;
        cgc = null;
        codigo = null;
        endereco = null;
        mnemonico = null;
        telefones = null;
        CAE = null;
        inscricaoEstadual = null;
        numeroIpSpLoja = null;
        portaSPLoja = 0;
        lojas = null;
        dataMovto = null;
        agenciaDeposito = null;
        bancoDeposito = null;
        contaDeposito = null;
        dp6 = null;
        dvContaDeposito = null;
        super.clearContents();
    }
// End Gen
}
