/*
 * Abstract persistent record of a receipt: an amount, a set of authorizations, an integer code, a
 * date, an accepted flag, and its link to a bordero (number, deposit account, bordered amount,
 * confirmed amount). Getters of stored fields call com.odi.ObjectStore.fetch when the state byte
 * is negative, and mutators call ObjectStore.dirty when bit value 2 of that byte is set, before
 * assigning. associaBordero links a number and amount, alteraValorBorderado and
 * setValorBorderadoConfirmado adjust amounts, marcaTituloDepositado records the account, and
 * retiraTituloBordero clears the link. initializeContents, flushContents and clearContents move
 * the ten stored fields to and from slots laid out in DadosRecebimentoClassInfo.
 */
package com.fensaro.info.recebimentos;

import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.ExcecaoDataInvalida;
import com.fensaro.info.interfacesTitulosCreditos.IntChaveTitulo;
import com.fensaro.info.interfacesTitulosCreditos.exceptions.ExcecaoNumeroBorderoJaAssociado;
import com.fensaro.info.interfacesTitulosCreditos.exceptions.ExcecaoNumeroBorderoNaoAssociado;
import com.fensaro.info.interfacesTitulosCreditos.exceptions.ExcecaoValorBorderadoInvalido;
import com.fensaro.info.tiposGerais.Autorizacao;
import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.ChaveInteira;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.ConjuntoAutorizacao;
import com.fensaro.info.tiposGerais.DadoBoolean;
import com.fensaro.info.tiposGerais.DadoCSIBigDecimal;
import com.fensaro.info.tiposGerais.DadoData;
import com.fensaro.info.tiposGerais.DadoInt;
import com.fensaro.info.tiposGerais.DadoOpcaoVetorAutorizacao;
import com.fensaro.info.tiposGerais.DadoVetor;
import com.fensaro.info.tiposGerais.Persistente;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoInclusaoInvalida;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.Procedimentos;

import java.util.Enumeration;
import java.util.Vector;

/**
 * Subclasses supply the concrete receipt kind; fields marked transient here are neither serialized
 * nor written by flushContents, so they are empty again whenever an instance is reloaded.
 */
public abstract class DadosRecebimento implements java.io.Serializable, Persistente, com.fensaro.info.interfacesTitulosCreditos.TituloCredito, com.odi.IPersistent {
	
	/**
	 * Identity hash drawn from a running counter when the object is built; hashCode returns it, it
	 * is stored as slot 1, and clone draws a new one.
	 */
	private int ODITheHashCode = com.odi.util.HashPersistent.getNextHashCode();
	private static final String DATA_INVALIDA = "DATA_INVALIDA";
	private static final String AUTORIZACAO_INVALIDA = "AUTORIZACAO_INVALIDA";
	private CSIBigDecimal valor;
	private ConjuntoAutorizacao autorizacaoRecebimento;
	private int codigo;
	private Data data;
	private boolean flagAcatado;
	transient private IntChaveTitulo  chaveTitulo;	
	transient private Chave codigoFormaAssociada;
	transient private String codigoLoja;
	/**
	 * One array shared by every instance; getDadosTituloCredito returns this same array, so a
	 * caller that writes into it changes it for all receipts.
	 */
	private static String[] dadosBordero;
	 static {
		dadosBordero = new String[2];
		dadosBordero[0] = "DATA 001";
		dadosBordero[1] = "DATA 002";
	 } 
	transient private Data dataMovto;
	transient private long numCupomFiscal;
	/**
	 * 0 means no bordero, -1 means unavailable (see setIndisponivel), and a positive value is the
	 * linked bordero number.
	 */
	private long numeroBorderoAssociado;
	private String numeroContaCorrenteDepositoTitulo;
	private CSIBigDecimal valorBorderado;
	private CSIBigDecimal valorBorderadoConfirmado;
	private static final long serialVersionUID = -3908077219199547627L;
	
	/**
	 * Sets the same defaults as the public constructor but leaves the authorization set null.
	 */
	private DadosRecebimento() {
		// Construtor default
		valor = CSIBigDecimal.getZero();
		flagAcatado = true;
		numeroContaCorrenteDepositoTitulo = "";
		valorBorderado = CSIBigDecimal.getZero();
		valorBorderadoConfirmado = CSIBigDecimal.getZero();
	}
    /**
     * @param nValor
     */
    public DadosRecebimento(CSIBigDecimal nValor) {
		// The defaults are set first so that setValor can overwrite the zero amount; a null nValor
		// is stored as null, which getDado later skips.
		super();							   
		valor = CSIBigDecimal.getZero();
		flagAcatado = true;
		numeroContaCorrenteDepositoTitulo = "";		
		valorBorderado = CSIBigDecimal.getZero();
		valorBorderadoConfirmado = CSIBigDecimal.getZero();
		
		// A new object has a state byte of 0, so setValor does not call dirty here.
		this.setValor(nValor);
		// Starts with an empty authorization set, so the authorization methods can be used at
		// once.
		autorizacaoRecebimento = new ConjuntoAutorizacao(); 
    }
    /**
     * @return java.util.Enumeration
     */
    public java.util.Enumeration consultaAutorizacao() {
       return this.getAutorizacaoRecebimento().elementos();	   
    }
    /**
     * @param chave
     * @exception ExcecaoObjetoInexistente
     */
    public void deletaAutorizacao(String chave) throws ExcecaoObjetoInexistente {
		// Removal is by the string key wrapped in a ChaveString; ExcecaoObjetoInexistente comes
		// from the set when no entry has that key.
		this.getAutorizacaoRecebimento().deleta(new ChaveString(chave));
    }
    /**
     * @param obj
     * @return boolean
     */
    public boolean equals(Object obj) {
		// Equality uses only the amount and the authorization set; code, date, flag and all
		// bordero fields are ignored.
		if (!(obj instanceof DadosRecebimento)) {
			return false;
		} else {
			DadosRecebimento aux = (DadosRecebimento) obj;
			if (Procedimentos.compara(this.getValor(),aux.getValor()) &&
				Procedimentos.compara(this.getAutorizacaoRecebimento(), aux.getAutorizacaoRecebimento())) {
	
				return true;
			} else {
				return false;
			}
		}
    }
    /**
     * @return boolean
     */
    public boolean estaAcatado() {
		// A negative state marks a hollow stored object whose fields are not yet loaded; fetch
		// fills them before the read.
		if (ODIObjectState < 0) {
			com.odi.ObjectStore.fetch(this);
		}
       return flagAcatado;
    }
    /**
     * @param chave
     * @return boolean
     */
    public boolean existeAutorizacao(String chave) {
		return this.getAutorizacaoRecebimento().consulta(new ChaveString(chave));
    }
    /**
     * @return com.fensaro.info.tiposGerais.ConjuntoAutorizacao
     */
    public ConjuntoAutorizacao getAutorizacaoRecebimento() {
		if (ODIObjectState < 0) {
			com.odi.ObjectStore.fetch(this);
		}		
		return this.autorizacaoRecebimento;
    }
/**
 * @return com.fensaro.info.tiposGerais.Chave
 * @hidden
 */
public Chave getChave() {
	
	// The key is rebuilt from codigo on every call, so it follows any later setCodigo.
	return new ChaveInteira(this.getCodigo());
	
}
/**
 * @return String
 * @hidden
 */
public String getChaveString() {
	
	return getChave().toString(); 	
}
    /**
     * @return int
     */
    public int getCodigo() {
		if (ODIObjectState < 0) {
			com.odi.ObjectStore.fetch(this);
		}
 		return this.codigo;
    }
/**
 * @hidden 
 */
public DadoDadosRecebimento getDado() {
	
	// Builds a transfer object by wrapping each field in its Dado type; amount, authorizations and
	// date are copied only when non-null, code and flag always, and the bordero and transient
	// fields are not copied.
	DadoDadosRecebimento dados = new DadoDadosRecebimento();
		
	// copia dados
	if (this.getValor() != null) {
		DadoCSIBigDecimal dadoValor = new DadoCSIBigDecimal();
		dadoValor.setValor(this.getValor());
		dados.setValor(dadoValor);
	}
	if (this.getAutorizacaoRecebimento() != null) {
		DadoVetor dadoVetorAutorizacaoRecebimento = new DadoVetor();
		Vector vectorAutorizacaoRecebimento = new Vector();
		Enumeration enumerationAutorizacaoRecebimento = this.getAutorizacaoRecebimento().elementos();
		while (enumerationAutorizacaoRecebimento.hasMoreElements()) {
			DadoOpcaoVetorAutorizacao dadoOpcaoVetorAutorizacaoRecebimento = new DadoOpcaoVetorAutorizacao();
			// Every element of the set is cast to Autorizacao, so any other element type raises
			// ClassCastException.
			dadoOpcaoVetorAutorizacaoRecebimento.setValor((Autorizacao)enumerationAutorizacaoRecebimento.nextElement());
			vectorAutorizacaoRecebimento.add(dadoOpcaoVetorAutorizacaoRecebimento);
		}
		dadoVetorAutorizacaoRecebimento.setValor(vectorAutorizacaoRecebimento);	
		dados.setAutorizacaoRecebimento(dadoVetorAutorizacaoRecebimento);
	}
	// Code is copied unconditionally because it is a primitive int and defaults to 0.
	DadoInt dadoCodigo = new DadoInt();
	dadoCodigo.setValor(this.getCodigo());
	dados.setCodigo(dadoCodigo);							
	if (this.getData() != null){
		DadoData dadoData = new DadoData();
		dadoData.setValor(this.getData());
		dados.setData(dadoData);
	}
	DadoBoolean dadoFlagAcatado = new DadoBoolean();
	dadoFlagAcatado.setValor(this.estaAcatado());
	dados.setFlagAcatado(dadoFlagAcatado);
	return dados;
}
    /**
     * @return com.fensaro.info.datas.Data
     */
    public Data getData() {
		if (ODIObjectState < 0) {
			com.odi.ObjectStore.fetch(this);
		}
 		return this.data;
    }
    /**
     * @return com.fensaro.util.CSIBigDecimal
     */
    public com.fensaro.util.CSIBigDecimal getValor() {
		if (ODIObjectState < 0) {
			com.odi.ObjectStore.fetch(this);
		}
		return valor;
    }
    /**
     * @param autorizacao
     * @exception ExcecaoObjetoJaExistente
     * @exception ExcecaoInclusaoInvalida
     */
    public void incluiAutorizacao(Autorizacao autorizacao) throws ExcecaoObjetoJaExistente, ExcecaoInclusaoInvalida {
		// A null authorization is refused with AUTORIZACAO_INVALIDA before the set is touched; a
		// duplicate is left to the set's inclui, which declares ExcecaoObjetoJaExistente.
		if (autorizacao == null) {
         throw new ExcecaoInclusaoInvalida(AUTORIZACAO_INVALIDA);
		}
	    this.getAutorizacaoRecebimento().inclui(autorizacao);
    } 
	
public static void main (String[] args) {

}
    
    /**
     * @param acatado
     */
    public void setAcatado(boolean acatado) {
		// Bit value 2 set means the object is tracked by the store; dirty must come before the
		// assignment so the change is written back. This setter does not fetch first.
		if ((ODIObjectState & 2) != 0) {
			com.odi.ObjectStore.dirty(this);
		}
	   
       this.flagAcatado = acatado;
    }
    /**
     * @param novoValor
     */
    public void setCodigo(int novoValor) {
		if ((ODIObjectState & 2) != 0) {
			com.odi.ObjectStore.dirty(this);
		}
       this.codigo = novoValor;
    }
    /**
     * @param nData
     * @exception ExcecaoDataInvalida
     */
    public void setData(Data nData) throws ExcecaoDataInvalida {
		if (ODIObjectState < 0) {
			com.odi.ObjectStore.fetch(this);
		}
 		// A null date is refused with DATA_INVALIDA and the stored date is kept.
 		if (nData == null) {
         throw new ExcecaoDataInvalida(DATA_INVALIDA);
		} else {
			if ((ODIObjectState & 2) != 0) {
				com.odi.ObjectStore.dirty(this);
			}		
			this.data = nData;
		}
    }
    /**
     * @param novoValor
     */
    public void setValor(CSIBigDecimal novoValor) {
		if ((ODIObjectState & 2) != 0) {
			com.odi.ObjectStore.dirty(this);
		}
       this.valor = novoValor;
    }
/**
 * @param numeroBordero
 * @param novoValorBorderado
 * @exception com.fensaro.info.interfacesTitulosCreditos.exceptions.ExcecaoNumeroBorderoNaoAssociado
 * @exception com.fensaro.info.interfacesTitulosCreditos.exceptions.ExcecaoValorBorderadoInvalido
 * @hidden 
 */
public void alteraValorBorderado(long numeroBordero, CSIBigDecimal novoValorBorderado) throws com.fensaro.info.interfacesTitulosCreditos.exceptions.ExcecaoNumeroBorderoNaoAssociado, com.fensaro.info.interfacesTitulosCreditos.exceptions.ExcecaoValorBorderadoInvalido {
	if (ODIObjectState < 0) {
		com.odi.ObjectStore.fetch(this);
	}
	
	// Checks in order: a null amount is refused, then the number must equal the linked one, then
	// the amount must lie in (0, valor]. With valor 100 and bordero 55: (55, 100) passes, (55, 0)
	// and (55, 100.01) throw ExcecaoValorBorderadoInvalido, and (56, 50) throws
	// ExcecaoNumeroBorderoNaoAssociado.
	if (novoValorBorderado != null) {
		// numero do bordero deve ser o mesmo associada a este titulo
		if (numeroBordero != this.numeroBorderoAssociado) {
			throw new com.fensaro.info.interfacesTitulosCreditos.exceptions.ExcecaoNumeroBorderoNaoAssociado("");
		} else {
			// o novo valor do titulo bordero deve ser maior que zero
			// e  menor ou igual ao valor deste titulo
			if ((novoValorBorderado.lesserOrEquals(CSIBigDecimal.ZERO)) || (novoValorBorderado.greater(this.getValor()))) {
				throw new com.fensaro.info.interfacesTitulosCreditos.exceptions.ExcecaoValorBorderadoInvalido("");
			} else {
				if ((ODIObjectState & 2) != 0) {
					com.odi.ObjectStore.dirty(this);
				}
				this.valorBorderado = novoValorBorderado;
			}
		}
	} else {
		throw new com.fensaro.info.interfacesTitulosCreditos.exceptions.ExcecaoValorBorderadoInvalido("");
	}
	
}
    /**
     * @param novoNumero
     * @param novoValorBorderado
     * @exception ExcecaoDadoInvalido
     * @exception ExcecaoNumeroBorderoJaAssociado
     * @exception ExcecaoValorBorderadoInvalido
     */
    public void associaBordero(long novoNumero, CSIBigDecimal novoValorBorderado) throws ExcecaoDadoInvalido, ExcecaoNumeroBorderoJaAssociado, ExcecaoValorBorderadoInvalido {
		if (ODIObjectState < 0) {
			com.odi.ObjectStore.fetch(this);
		}
	
		// Checks in order: a null amount is refused, then a number of 0 or less, then a title
		// already linked, then an amount outside (0, valor]. Only a positive stored number counts
		// as linked here, so both 0 and -1 pass that check.
		if (novoValorBorderado != null) {
			if (novoNumero <= 0) {
				throw new ExcecaoDadoInvalido("");			
			} else {
				if (this.numeroBorderoAssociado > 0) {
					throw new ExcecaoNumeroBorderoJaAssociado("");			
				} else {
					if (novoValorBorderado.lesserOrEquals(CSIBigDecimal.ZERO) || (novoValorBorderado.greater(this.getValor()))) {
						throw new ExcecaoValorBorderadoInvalido("");
					} else {
						if ((ODIObjectState & 2) != 0) {
							com.odi.ObjectStore.dirty(this);
						}
						// Amount and number are assigned together after every check passes, so a
						// failed call leaves both unchanged.
						this.valorBorderado = novoValorBorderado;
						this.numeroBorderoAssociado = novoNumero;
					}
				}
			}
		} else {
			throw new ExcecaoValorBorderadoInvalido("");
		}
    }
    /**
     * @return java.lang.String
     */
    public String getCodigoEstruturaAssociada() {
        // Reads the transient key set by setCodigoFormaAssociada; without that call in this
        // instance's lifetime the field is null and toString throws NullPointerException.
        return codigoFormaAssociada.toString() ;
    }
    /**
     * @return String
     */
    public String getCodigoLoja() {
        return codigoLoja;
    }
    /**
     * @return java.lang.String[]
     */
    public String[] getDadosTituloCredito() {
        // Returns the shared static array itself, not a copy.
        return dadosBordero ;
    }
    /**
     * @return com.fensaro.info.datas.Data
     */
    public Data getDataMovto() {
        // Transient value: no fetch is needed because the store never holds it.
        return dataMovto;
    }
    /**
     * @return com.fensaro.info.interfacesTitulosCreditos.IntChaveTitulo
     */
    public IntChaveTitulo getIdfTitulo() {
        // Transient key set only through setChaveTitulo.
        return chaveTitulo;
    }
    /**
     * @return long
     */
    protected long getNumCupomFiscal() {
       // Transient; set only through setNumCupomFiscal.
       return numCupomFiscal;
    }
    /**
     * @return long
     */
    public long getNumeroBordero() {
		if (ODIObjectState < 0) {
			com.odi.ObjectStore.fetch(this);
		}
       return this.numeroBorderoAssociado;
    }
    /**
     * @return String
     */
    public String getNumeroContaCorrenteDeposito() {
		if (ODIObjectState < 0) {
			com.odi.ObjectStore.fetch(this);
		}
       return this.numeroContaCorrenteDepositoTitulo;
    }
    /**
     * @return CSIBigDecimal
     */
    public CSIBigDecimal getValorBorderado() {
		if (ODIObjectState < 0) {
			com.odi.ObjectStore.fetch(this);
		}
       return this.valorBorderado;
    }
    /**
     * @return CSIBigDecimal
     */
    public CSIBigDecimal getValorTitulo() {
       // Same value as getValor; it is the upper bound that associaBordero and
       // alteraValorBorderado check against.
       return this.getValor();
    }
    /**
     * @param numeroBorderoAssociado
     * @param contaCorrenteDeposito
     * @exception ExcecaoDadoInvalido
     * @exception ExcecaoNumeroBorderoNaoAssociado
     */
    public void marcaTituloDepositado(long numeroBorderoAssociado, String contaCorrenteDeposito) throws ExcecaoDadoInvalido, ExcecaoNumeroBorderoNaoAssociado {
		if (ODIObjectState < 0) {
			com.odi.ObjectStore.fetch(this);
		}
	
		// The parameter shadows the field of the same name, so the stored number is read through
		// getNumeroBordero.
		if (numeroBorderoAssociado != this.getNumeroBordero()) {
			throw new ExcecaoNumeroBorderoNaoAssociado("");
		} else {
			// A null, empty or whitespace-only account is refused; an accepted account is stored
			// untrimmed.
			if ((contaCorrenteDeposito == null) || (contaCorrenteDeposito.trim().equals(""))) {
				throw new ExcecaoDadoInvalido("");
			} else {
				if ((ODIObjectState & 2) != 0) {
					com.odi.ObjectStore.dirty(this);
				}
				this.numeroContaCorrenteDepositoTitulo = contaCorrenteDeposito;			
			}
		}
    }
    /**
     * @param numeroBordero
     * @exception ExcecaoNumeroBorderoNaoAssociado
     */
    public void retiraTituloBordero(long numeroBordero) throws ExcecaoNumeroBorderoNaoAssociado {
		if (ODIObjectState < 0) {
			com.odi.ObjectStore.fetch(this);
		}
		// A mismatched number throws and leaves the title linked.
		if (this.getNumeroBordero() != numeroBordero) {
			throw new ExcecaoNumeroBorderoNaoAssociado("");
		} else {
			if ((ODIObjectState & 2) != 0) {
				com.odi.ObjectStore.dirty(this);
			}
			// Number, account and bordered amount go back to their defaults;
			// valorBorderadoConfirmado is not reset here.
			this.numeroBorderoAssociado = 0;
			this.numeroContaCorrenteDepositoTitulo = "";
			if ((ODIObjectState & 2) != 0) {
				com.odi.ObjectStore.dirty(this);
			}
			this.valorBorderado = CSIBigDecimal.getZero();
		}
    }
    /**
     * @param novoValor
     */
    public void setChaveTitulo(IntChaveTitulo novoValor) {
       this.chaveTitulo = novoValor;
    }
    /**
     * @param novoValor
     */
    public void setCodigoFormaAssociada(Chave novoValor) {
       this.codigoFormaAssociada = novoValor;
    }
    /**
     * @param novoValor
     */
    public void setCodigoLoja(String novoValor) {
       this.codigoLoja = novoValor;
    }
    /**
     * @param novaData
     */
    public void setDataMovto(Data novaData) {
       this.dataMovto = novaData;
    }
    /**
     * @param novoValor
     */
    public void setNumCupomFiscal(long novoValor) {
		this.numCupomFiscal = novoValor;
    }
    /**
     * @return CSIBigDecimal
     */
    public CSIBigDecimal getValorBorderadoConfirmado() {
		if (ODIObjectState < 0) {
			com.odi.ObjectStore.fetch(this);
		}
       return this.valorBorderadoConfirmado;
    }
    /**
     * @param numeroBordero
     * @param novoValorBorderadoConfirmado
     * @exception ExcecaoDadoInvalido
     * @exception ExcecaoNumeroBorderoNaoAssociado
     * @exception ExcecaoValorBorderadoInvalido
     */
    public void setValorBorderadoConfirmado(long numeroBordero, CSIBigDecimal novoValorBorderadoConfirmado) throws ExcecaoDadoInvalido, ExcecaoNumeroBorderoNaoAssociado, ExcecaoValorBorderadoInvalido {
		if (ODIObjectState < 0) {
			com.odi.ObjectStore.fetch(this);
		}
		// Checks in order: null amount (BORD60), number of 0 or less (BORD005), no positive linked
		// number (BORD059), a different number (BORD037), then an amount outside (0,
		// valorBorderado]. With valorBorderado 80, 80 passes and 80.01 throws BORD60.
		if (novoValorBorderadoConfirmado != null) {
			if (numeroBordero <= 0) {
				throw new ExcecaoDadoInvalido("BORD005");
			} else {
				if (this.numeroBorderoAssociado <= 0) {
					throw new ExcecaoNumeroBorderoNaoAssociado("BORD059");
				} else {
					// numero do bordero deve ser o mesmo associada a este titulo
					if (this.numeroBorderoAssociado != numeroBordero) {
						throw new ExcecaoNumeroBorderoNaoAssociado("BORD037");
					} else {
						// o novo valor do titulo bordeadoConfirmado deve ser maior que zero
						// e  menor ou igual ao valor do titulo borderado
						if ((novoValorBorderadoConfirmado.lesserOrEquals(CSIBigDecimal.ZERO)) || (novoValorBorderadoConfirmado.greater(this.getValorBorderado()))) {
							throw new ExcecaoValorBorderadoInvalido("BORD60");
						} else {
							if ((ODIObjectState & 2) != 0) {
								com.odi.ObjectStore.dirty(this);
							}
							this.valorBorderadoConfirmado = novoValorBorderadoConfirmado;
						}
					}
				}
			}
		} else {
			throw new ExcecaoValorBorderadoInvalido("BORD60");
		}		
    }
    /**
     * @return boolean
     */
    public boolean isIndisponivel() {
		if (ODIObjectState < 0) {
			com.odi.ObjectStore.fetch(this);
		}
		// -1 is the unavailable marker written by setIndisponivel.
		if (this.numeroBorderoAssociado == -1) {
			return true;		
		} else {
			return false;		
		}
    }

    public void setDisponivel() {
		if (ODIObjectState < 0) {
			com.odi.ObjectStore.fetch(this);
		}
		// Only -1 is reset to 0; a free or linked title is left as is and no exception is raised.
		if (this.isIndisponivel()) {
			if ((ODIObjectState & 2) != 0) {
				com.odi.ObjectStore.dirty(this);
			}
			this.numeroBorderoAssociado = 0;
		}
    }
    /**
     * @exception ExcecaoDadoInvalido
     */
    public void setIndisponivel() throws ExcecaoDadoInvalido {
		if (ODIObjectState < 0) {
			com.odi.ObjectStore.fetch(this);
		}
		// Allowed when the title is free (0) or already unavailable (-1); a positive linked number
		// throws BORD076 with that number in the message.
		if (this.numeroBorderoAssociado <= 0) {
			if ((ODIObjectState & 2) != 0) {
				com.odi.ObjectStore.dirty(this);
			}
			this.numeroBorderoAssociado = -1;
		} else {
			throw new ExcecaoDadoInvalido("BORD076", "", "Número do bordero ja associado=" + this.numeroBorderoAssociado);	
		}
    }
    /**
     * Link to the store's metadata for this instance, read and written only through ODIgetRef and
     * ODIsetRef; clone resets it to null.
     */
    private transient com.odi.imp.ObjectReference ODIref;
    
/**
 * State byte checked throughout: a negative value triggers fetch before reads, and bit value 2
 * triggers dirty before writes.
 */
public transient byte ODIObjectState;
    
    /**
     * get the <CODE>ObjectReference</CODE> object associated with this instance if any.
     * The <CODE>ObjectReference</CODE> object is used by the enhanced class to hold persistence meta-data.
     * This method is used in modules IMP and CLS and should not be used or referenced by application code.
     */
    
public com.odi.imp.ObjectReference ODIgetRef() {
        return this.ODIref;
    }
    
    /**
     * Set the <CODE>ObjectReference</CODE> object associated with this instance.
     * This method is used in modules IMP and CLS and should not be used or referenced by application code.
     * @param ref The specified <CODE>ObjectReference</CODE>
     */
    
public void ODIsetRef(com.odi.imp.ObjectReference ref) {
        this.ODIref = ref;
    }
    
    /**
     * Get the current state of the instance. For possible states see IPersistent.
     * This method is used in modules IMP and CLS and should not be used or referenced by application code.
     */
    
public byte ODIgetState() {
        return this.ODIObjectState;
    }
    
    /**
     * Set the current state of the persistent instance.  This method is used by the ODI.  If you call it directly, your data may be left in an inconsistent state.
     */
    
public void ODIsetState(byte state) {
        this.ODIObjectState = state;
    }
    
    /**
     * This method creates a field-by-field clone of the <code>this</code> object.
     *
     */
protected synchronized Object clone() throws CloneNotSupportedException {
		// Fetching first makes super.clone copy loaded fields rather than empty ones; Object.clone
		// is shallow, so the copy shares the amount, date and authorization set with the source.
		if (ODIObjectState < 0) {  	// is the object in a persistent, hollow state?
			com.odi.ObjectStore.fetch(this);
		}		
        DadosRecebimento aClone = (DadosRecebimento)super.clone();
        // The copy gets its own hash, no store reference and state 0, so its reads never fetch and
        // its writes never call dirty.
        aClone.ODITheHashCode = aClone.ODIComputeHashCode();
        aClone.ODIref = null;
        aClone.ODIObjectState = 0;
        return aClone;
    }
    
    
    /**
     * Get the HashCode for this Object;
     */
public int hashCode() {
		// Fetch loads the stored hash of a hollow object, since the value set at construction is
		// replaced by initializeContents.
		if (ODIObjectState < 0) {  	// is the object in a persistent, hollow state?
			com.odi.ObjectStore.fetch(this);
		}		        
        return ODITheHashCode;
    }
    
    /**
     * Compute a HashCode for this Object
     */
private int ODIComputeHashCode(){
        return com.odi.util.HashPersistent.getNextHashCode();
    }	
	
	/**
	 * Metadata looked up by the class's full name, so that string must change if the class is
	 * moved or renamed.
	 */
	static com.odi.ClassInfo myOdiClassInfoInstance =
	com.odi.ClassInfo.get("com.fensaro.info.recebimentos.DadosRecebimento"); 
		

	/**
	 * @param  object
	 */
	public void initializeContents(com.odi.GenericObject object) 
	{
		// Copies slots 1 to 10 into the fields; each slot number must match the position of the
		// same field in DadosRecebimentoClassInfo's array, counted from 1, or values land in the
		// wrong field.
		com.odi.ClassInfo ci = myOdiClassInfoInstance;
		ODITheHashCode = object.getIntField(fieldnum1, ci);
		valor = (com.fensaro.util.CSIBigDecimal)object.getClassField(fieldnum2, ci);
		autorizacaoRecebimento = (com.fensaro.info.tiposGerais.ConjuntoAutorizacao)object.getClassField(fieldnum3, ci);
		codigo = object.getIntField(fieldnum4, ci);
		data = (com.fensaro.info.datas.Data)object.getClassField(fieldnum5, ci);
		flagAcatado = object.getBooleanField(fieldnum6, ci);
		numeroBorderoAssociado = object.getLongField(fieldnum7, ci);
		numeroContaCorrenteDepositoTitulo = (java.lang.String)object.getStringField(fieldnum8, ci);
		valorBorderado = (com.fensaro.util.CSIBigDecimal)object.getClassField(fieldnum9, ci);
		valorBorderadoConfirmado = (com.fensaro.util.CSIBigDecimal)object.getClassField(fieldnum10, ci);
	}

	/**
	 * @param  object
	 */
	public void flushContents(com.odi.GenericObject object) 
	{
		// Reverse of initializeContents with the same slot numbers; transient fields are never
		// written.
		com.odi.ClassInfo ci = myOdiClassInfoInstance;
		object.setIntField(fieldnum1, ODITheHashCode, ci);
		object.setClassField(fieldnum2, valor, ci);
		object.setClassField(fieldnum3, autorizacaoRecebimento, ci);
		object.setIntField(fieldnum4, codigo, ci);
		object.setClassField(fieldnum5, data, ci);
		object.setBooleanField(fieldnum6, flagAcatado, ci);
		object.setLongField(fieldnum7, numeroBorderoAssociado, ci);
		object.setStringField(fieldnum8, numeroContaCorrenteDepositoTitulo, ci);
		object.setClassField(fieldnum9, valorBorderado, ci);
		object.setClassField(fieldnum10, valorBorderadoConfirmado, ci);
	}

	public void clearContents() 
	{
		// Resets only the ten stored fields to Java defaults; transient fields and the state byte
		// are left alone.
		ODITheHashCode = 0;
		valor = null;
		autorizacaoRecebimento = null;
		codigo = 0;
		data = null;
		flagAcatado = false;
		numeroBorderoAssociado = 0;
		numeroContaCorrenteDepositoTitulo = null;
		valorBorderado = null;
		valorBorderadoConfirmado = null;
	}

	/**
	 * Slot numbers shared by initializeContents and flushContents; number n matches the nth entry
	 * in DadosRecebimentoClassInfo's array.
	 */
	static final int fieldnum1 = 1;
	static final int fieldnum2 = 2;
	static final int fieldnum3 = 3;
	static final int fieldnum4 = 4;
	static final int fieldnum5 = 5;
	static final int fieldnum6 = 6;
	static final int fieldnum7 = 7;
	static final int fieldnum8 = 8;
	static final int fieldnum9 = 9;
	static final int fieldnum10 = 10;

	/**
	 * The body is empty, so only the hash field initializer runs; every other field stays null, 0
	 * or false until initializeContents fills it.
	 */
	public DadosRecebimento(com.odi.ClassInfo ci) {
	}
}
