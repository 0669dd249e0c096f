/*
 * Holds one persistent record that pairs a kit code with an NCM code and carries descriptive and
 * tax-related values. The values live in two backing arrays, four longs in atributosLong and
 * eleven entries in atributosObject, each addressed by a POS_ constant. Every accessor first calls
 * ObjectStore.fetch on this object when ODIObjectState is negative. A getter then fetches the
 * array before reading it, and a setter marks the array dirty before writing it. The no-argument
 * constructor fills both arrays with defaults, while the ClassInfo constructor leaves them for
 * initializeContents to load from the store. getChave exposes the record as a key built from the
 * NCM and kit codes, and getDados exposes it as a DadosItemKitNCM copy of all fifteen values.
 */
package com.fensaro.info.produtos.kit;

import com.fensaro.info.kit.ChaveItemKitNCM;
import com.fensaro.info.kit.DadosItemKitNCM;
import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.DadoCSIBigDecimal;
import com.fensaro.info.tiposGerais.DadoLong;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.info.tiposGerais.DadosGerais;
import com.fensaro.util.CSIBigDecimal;

public class ItemKitNCM extends com.fensaro.info.tiposGerais.ObjetoCadastro
 implements com.fensaro.info.tiposGerais.IntDados
{
  private static final long serialVersionUID = 3832104834846932087L;
  /**
   * Passed through initializeContents, flushContents and clearContents, but inicializaAtributos
   * never allocates it and no accessor reads it, so on a new object it stays null.
   */
  private boolean atributosBoolean[];

  // 	Atributos Long
  private long atributosLong[];
  /**
   * Slot indexes into atributosLong. inicializaAtributos sizes that array to 4, one slot per
   * constant from 0 to 3, so a new slot needs both a new constant and a larger array.
   */
  private static final int POS_LONG_COD_KIT = 0;
  private static final int POS_LONG_NCM = 1;
  private static final int POS_LONG_COD_RECEITA_FEDERAL = 2;
  private static final int POS_LONG_COD_PORTARIA = 3;

  // 	Atributos Object
  private Object atributosObject[];

  /**
   * Slot indexes into atributosObject, 0 to 10. They match the Object[11] built in
   * inicializaAtributos, and each getter's length check depends on that size.
   */
  private static final int POS_DESC_KIT = 0;
  private static final int POS_VALOR_REFERENCIA = 1;
  private static final int POS_ALIQUOTA_PIS = 2;
  private static final int POS_CST_PIS = 3;
  private static final int POS_ALIQUOTA_COFINS = 4;
  private static final int POS_CST_COFINS = 5;
  private static final int POS_COD_ORIGEM_PRODUTO = 6;
  private static final int POS_FLAG_MENSAGEM_PORTARIA_PPB = 7;
  private static final int POS_FLAG_MENSAGEM_CODIGO_PORTARIA = 8;
  private static final int POS_MENSAGEM_PORTARIA_PPB = 9;
  private static final int POS_MENSAGEM_CODIGO_PORTARIA = 10;
  /**
   * Set once by the static block and handed to every getArrayField and setArrayField call below.
   */
  static com.odi.ClassInfo myOdiClassInfoInstance;

  /**
   * Used for new records: every long starts at 0, every string at "" and every decimal at
   * CSIBigDecimal.ZERO.
   */
  public ItemKitNCM()
  {
    inicializaAtributos();
  }

  /**
   * Used by ItemKitNCMClassInfo.create. The arrays stay null until initializeContents fills them,
   * and in the meantime getters return their fallbacks.
   */
  public ItemKitNCM(com.odi.ClassInfo info)
  {
    super(info);
  }

  public long getCodigoKit()
  {
    // A negative ODIObjectState makes ObjectStore.fetch load this object before its array
    // reference is used. Every other accessor repeats this step.
    if (ODIObjectState < 0)
      com.odi.ObjectStore.fetch(this);

    // A null array, or one too short for the slot, makes the getter return 0 instead of throwing.
    // For example, a 4-slot array has length - 1 = 3, so it serves indexes 0 to 3.
    if ((atributosLong != null) && (atributosLong.length - 1 >= POS_LONG_COD_KIT))
    {
      // The array itself is fetched separately from the owning object before its element is read.
      long[] valores = atributosLong; com.odi.ObjectStore.fetch(valores); return (int)valores[POS_LONG_COD_KIT];
    }return 0L;
  }

  /**
   * The write is silently dropped when atributosLong is null or shorter than the slot.
   */
  public void setCodigoKit(long codigoKit)
  {
    if (ODIObjectState < 0)
      com.odi.ObjectStore.fetch(this);

    if ((atributosLong != null) && (atributosLong.length - 1 >= POS_LONG_COD_KIT))
    {
      // dirty marks the array as modified before the element is stored, so ObjectStore sees the
      // change; a getter only fetches and never dirties.
      long[] valores = atributosLong; com.odi.ObjectStore.dirty(valores);
      valores[POS_LONG_COD_KIT] = codigoKit;
    }
  }

  public long getNcm()
  {
    if (ODIObjectState < 0)
      com.odi.ObjectStore.fetch(this);

    if ((atributosLong != null) && (atributosLong.length - 1 >= POS_LONG_NCM))
    {
      long[] valores = atributosLong; com.odi.ObjectStore.fetch(valores); return (int)valores[POS_LONG_NCM];
    }return 0L;
  }

  public void setNcm(long ncm)
  {
    if (ODIObjectState < 0)
      com.odi.ObjectStore.fetch(this);

    if ((atributosLong != null) && (atributosLong.length - 1 >= POS_LONG_NCM))
    {
      long[] valores = atributosLong; com.odi.ObjectStore.dirty(valores);
      valores[POS_LONG_NCM] = ncm;
    }
  }

  /**
   * Reads slot 2 with the same fetch, guard and fallback steps as getCodigoKit.
   */
  public long getCodigoReceitaFederal()
  {
    if (ODIObjectState < 0)
      com.odi.ObjectStore.fetch(this);

    if ((atributosLong != null) && (atributosLong.length - 1 >= POS_LONG_COD_RECEITA_FEDERAL))
    {
      long[] valores = atributosLong; com.odi.ObjectStore.fetch(valores); return (int)valores[POS_LONG_COD_RECEITA_FEDERAL];
    }return 0L;
  }

  public void setCodigoReceitaFederal(long codigoReceitaFederal)
  {
    if (ODIObjectState < 0)
      com.odi.ObjectStore.fetch(this);

    if ((atributosLong != null) && (atributosLong.length - 1 >= POS_LONG_COD_RECEITA_FEDERAL))
    {
      long[] valores = atributosLong; com.odi.ObjectStore.dirty(valores);
      valores[POS_LONG_COD_RECEITA_FEDERAL] = codigoReceitaFederal;
    }
  }

  public long getCodigoPortaria()
  {
    if (ODIObjectState < 0)
      com.odi.ObjectStore.fetch(this);

    if ((atributosLong != null) && (atributosLong.length - 1 >= POS_LONG_COD_PORTARIA))
    {
      long[] valores = atributosLong; com.odi.ObjectStore.fetch(valores); return (int)valores[POS_LONG_COD_PORTARIA];
    }return 0L;
  }

  public void setCodigoPortaria(long codigoPortaria)
  {
    if (ODIObjectState < 0)
      com.odi.ObjectStore.fetch(this);

    if ((atributosLong != null) && (atributosLong.length - 1 >= POS_LONG_COD_PORTARIA))
    {
      long[] valores = atributosLong; com.odi.ObjectStore.dirty(valores);
      valores[POS_LONG_COD_PORTARIA] = codigoPortaria;
    }
  }

  /**
   * Returns "" only when the slot is missing. A null stored through setDescricaoKit comes back as
   * null, not "".
   */
  public String getDescricaoKit()
  {
    if (ODIObjectState < 0)
      com.odi.ObjectStore.fetch(this);

    if ((atributosObject != null) && (atributosObject.length - 1 >= POS_DESC_KIT))
    {
      Object[] valores = atributosObject; com.odi.ObjectStore.fetch(valores); return (String)valores[POS_DESC_KIT];
    }return "";
  }

  public void setDescricaoKit(String descricaoKit)
  {
    if (ODIObjectState < 0)
      com.odi.ObjectStore.fetch(this);

    if ((atributosObject != null) && (atributosObject.length - 1 >= POS_DESC_KIT))
    {
      Object[] valores = atributosObject; com.odi.ObjectStore.dirty(valores);
      valores[POS_DESC_KIT] = descricaoKit;
    }
  }

  /**
   * Unlike the string getters, the fallback here is null, so callers of all three decimal getters
   * must handle null.
   */
  public CSIBigDecimal getValorReferencia()
  {
    if (ODIObjectState < 0)
      com.odi.ObjectStore.fetch(this);

    if ((atributosObject != null) && (atributosObject.length - 1 >= POS_VALOR_REFERENCIA))
    {
      Object[] valores = atributosObject; com.odi.ObjectStore.fetch(valores); return (CSIBigDecimal)valores[POS_VALOR_REFERENCIA];
    }return null;
  }

  /**
   * Stores the reference it is given, null included, and getValorReferencia will then return that
   * null.
   */
  public void setValorReferencia(CSIBigDecimal valorReferencia)
  {
    if (ODIObjectState < 0)
      com.odi.ObjectStore.fetch(this);

    if ((atributosObject != null) && (atributosObject.length - 1 >= POS_VALOR_REFERENCIA))
    {
      Object[] valores = atributosObject; com.odi.ObjectStore.dirty(valores);
      valores[POS_VALOR_REFERENCIA] = valorReferencia;
    }
  }

  public CSIBigDecimal getAliquotaPIS()
  {
    if (ODIObjectState < 0)
      com.odi.ObjectStore.fetch(this);

    if ((atributosObject != null) && (atributosObject.length - 1 >= POS_ALIQUOTA_PIS))
    {
      Object[] valores = atributosObject; com.odi.ObjectStore.fetch(valores); return (CSIBigDecimal)valores[POS_ALIQUOTA_PIS];
    }return null;
  }

  public void setAliquotaPIS(CSIBigDecimal aliquotaPIS)
  {
    if (ODIObjectState < 0)
      com.odi.ObjectStore.fetch(this);

    if ((atributosObject != null) && (atributosObject.length - 1 >= POS_ALIQUOTA_PIS))
    {
      Object[] valores = atributosObject; com.odi.ObjectStore.dirty(valores);
      valores[POS_ALIQUOTA_PIS] = aliquotaPIS;
    }
  }

  public CSIBigDecimal getAliquotaCOFINS()
  {
    if (ODIObjectState < 0)
      com.odi.ObjectStore.fetch(this);

    if ((atributosObject != null) && (atributosObject.length - 1 >= POS_ALIQUOTA_COFINS))
    {
      Object[] valores = atributosObject; com.odi.ObjectStore.fetch(valores); return (CSIBigDecimal)valores[POS_ALIQUOTA_COFINS];
    }return null;
  }

  public void setAliquotaCOFINS(CSIBigDecimal aliquotaCOFINS)
  {
    if (ODIObjectState < 0)
      com.odi.ObjectStore.fetch(this);

    if ((atributosObject != null) && (atributosObject.length - 1 >= POS_ALIQUOTA_COFINS))
    {
      Object[] valores = atributosObject; com.odi.ObjectStore.dirty(valores);
      valores[POS_ALIQUOTA_COFINS] = aliquotaCOFINS;
    }
  }

  public String getCodigoOrigemProduto()
  {
    if (ODIObjectState < 0)
      com.odi.ObjectStore.fetch(this);

    if ((atributosObject != null) && (atributosObject.length - 1 >= POS_COD_ORIGEM_PRODUTO))
    {
      Object[] valores = atributosObject; com.odi.ObjectStore.fetch(valores); return (String)valores[POS_COD_ORIGEM_PRODUTO];
    }return "";
  }

  public void setCodigoOrigemProduto(String codigoOrigemProduto)
  {
    if (ODIObjectState < 0)
      com.odi.ObjectStore.fetch(this);

    if ((atributosObject != null) && (atributosObject.length - 1 >= POS_COD_ORIGEM_PRODUTO))
    {
      Object[] valores = atributosObject; com.odi.ObjectStore.dirty(valores);
      valores[POS_COD_ORIGEM_PRODUTO] = codigoOrigemProduto;
    }
  }

  public String getCstPIS()
  {
    if (ODIObjectState < 0)
      com.odi.ObjectStore.fetch(this);

    if ((atributosObject != null) && (atributosObject.length - 1 >= POS_CST_PIS))
    {
      Object[] valores = atributosObject; com.odi.ObjectStore.fetch(valores); return (String)valores[POS_CST_PIS];
    }return "";
  }

  public void setCstPIS(String cstPIS)
  {
    if (ODIObjectState < 0)
      com.odi.ObjectStore.fetch(this);

    if ((atributosObject != null) && (atributosObject.length - 1 >= POS_CST_PIS))
    {
      Object[] valores = atributosObject; com.odi.ObjectStore.dirty(valores);
      valores[POS_CST_PIS] = cstPIS;
    }
  }

  public String getCstCOFINS()
  {
    if (ODIObjectState < 0)
      com.odi.ObjectStore.fetch(this);

    if ((atributosObject != null) && (atributosObject.length - 1 >= POS_CST_COFINS))
    {
      Object[] valores = atributosObject; com.odi.ObjectStore.fetch(valores); return (String)valores[POS_CST_COFINS];
    }return "";
  }

  public void setCstCOFINS(String cstCOFINS)
  {
    if (ODIObjectState < 0)
      com.odi.ObjectStore.fetch(this);

    if ((atributosObject != null) && (atributosObject.length - 1 >= POS_CST_COFINS))
    {
      Object[] valores = atributosObject; com.odi.ObjectStore.dirty(valores);
      valores[POS_CST_COFINS] = cstCOFINS;
    }
  }

  /**
   * The two flag slots hold plain strings, and nothing in this class restricts them to particular
   * values.
   */
  public String getFlagMensagemPortariaPPB()
  {
    if (ODIObjectState < 0)
      com.odi.ObjectStore.fetch(this);

    if ((atributosObject != null) && (atributosObject.length - 1 >= POS_FLAG_MENSAGEM_PORTARIA_PPB))
    {
      Object[] valores = atributosObject; com.odi.ObjectStore.fetch(valores); return (String)valores[POS_FLAG_MENSAGEM_PORTARIA_PPB];
    }return "";
  }

  public void setFlagMensagemPortariaPPB(String flagMensagemPortariaPPB)
  {
    if (ODIObjectState < 0)
      com.odi.ObjectStore.fetch(this);

    if ((atributosObject != null) && (atributosObject.length - 1 >= POS_FLAG_MENSAGEM_PORTARIA_PPB))
    {
      Object[] valores = atributosObject; com.odi.ObjectStore.dirty(valores);
      valores[POS_FLAG_MENSAGEM_PORTARIA_PPB] = flagMensagemPortariaPPB;
    }
  }

  public String getFlagMensagemCodigoPortaria()
  {
    if (ODIObjectState < 0)
      com.odi.ObjectStore.fetch(this);

    if ((atributosObject != null) && (atributosObject.length - 1 >= POS_FLAG_MENSAGEM_CODIGO_PORTARIA))
    {
      Object[] valores = atributosObject; com.odi.ObjectStore.fetch(valores); return (String)valores[POS_FLAG_MENSAGEM_CODIGO_PORTARIA];
    }return "";
  }

  public void setFlagMensagemCodigoPortaria(String flagMensagemCodigoPortaria)
  {
    if (ODIObjectState < 0)
      com.odi.ObjectStore.fetch(this);

    if ((atributosObject != null) && (atributosObject.length - 1 >= POS_FLAG_MENSAGEM_CODIGO_PORTARIA))
    {
      Object[] valores = atributosObject; com.odi.ObjectStore.dirty(valores);
      valores[POS_FLAG_MENSAGEM_CODIGO_PORTARIA] = flagMensagemCodigoPortaria;
    }
  }

  public String getMensagemPortariaPPB()
  {
    if (ODIObjectState < 0)
      com.odi.ObjectStore.fetch(this);

    if ((atributosObject != null) && (atributosObject.length - 1 >= POS_MENSAGEM_PORTARIA_PPB))
    {
      Object[] valores = atributosObject; com.odi.ObjectStore.fetch(valores); return (String)valores[POS_MENSAGEM_PORTARIA_PPB];
    }return "";
  }

  public void setMensagemPortariaPPB(String mensagemPortariaPPB)
  {
    if (ODIObjectState < 0)
      com.odi.ObjectStore.fetch(this);

    if ((atributosObject != null) && (atributosObject.length - 1 >= POS_MENSAGEM_PORTARIA_PPB))
    {
      Object[] valores = atributosObject; com.odi.ObjectStore.dirty(valores);
      valores[POS_MENSAGEM_PORTARIA_PPB] = mensagemPortariaPPB;
    }
  }

  public String getMensagemCodigoPortaria()
  {
    if (ODIObjectState < 0)
      com.odi.ObjectStore.fetch(this);

    if ((atributosObject != null) && (atributosObject.length - 1 >= POS_MENSAGEM_CODIGO_PORTARIA))
    {
      Object[] valores = atributosObject; com.odi.ObjectStore.fetch(valores); return (String)valores[POS_MENSAGEM_CODIGO_PORTARIA];
    }return "";
  }

  public void setMensagemCodigoPortaria(String mensagemCodigoPortaria)
  {
    if (ODIObjectState < 0)
      com.odi.ObjectStore.fetch(this);

    if ((atributosObject != null) && (atributosObject.length - 1 >= POS_MENSAGEM_CODIGO_PORTARIA))
    {
      Object[] valores = atributosObject; com.odi.ObjectStore.dirty(valores);
      valores[POS_MENSAGEM_CODIGO_PORTARIA] = mensagemCodigoPortaria;
    }
  }

  /**
   * Each call builds a new key from the current values, with NCM first and the kit code second, so
   * calling setNcm or setCodigoKit changes the key the record reports.
   */
  public final Chave getChave()
  {
    return new ChaveItemKitNCM(getNcm(), getCodigoKit());
  } 

  /**
   * The text form is whatever the new key's toString produces.
   */
  public final String getChaveString() { return getChave().toString(); }

  
  /**
   * Copies all fifteen values into a new DadosItemKitNCM, each wrapped in its own new DadoLong,
   * DadoString or DadoCSIBigDecimal. Because it reads through the getters, a missing array passes
   * their fallbacks (0, "" or null) into the copy.
   */
  public DadosGerais getDados()
  {
    DadosItemKitNCM dadoItemKitNCM = new DadosItemKitNCM();
    DadoLong dadoCodKit = new DadoLong();
    dadoCodKit.setValor(getCodigoKit());
    dadoItemKitNCM.setCodigoKit(dadoCodKit);
    DadoLong dadoCodNCM = new DadoLong();
    dadoCodNCM.setValor(getNcm());
    dadoItemKitNCM.setCodigoNCM(dadoCodNCM);
    DadoString dadoDescKit = new DadoString();
    dadoDescKit.setValor(getDescricaoKit());
    dadoItemKitNCM.setDescricaoKit(dadoDescKit);
    DadoCSIBigDecimal dadoValorReferencia = new DadoCSIBigDecimal();
    dadoValorReferencia.setValor(getValorReferencia());
    dadoItemKitNCM.setValorReferencia(dadoValorReferencia);
    DadoCSIBigDecimal dadoAliquotaPIS = new DadoCSIBigDecimal();
    dadoAliquotaPIS.setValor(getAliquotaPIS());
    dadoItemKitNCM.setAliquotaPIS(dadoAliquotaPIS);
    DadoString dadoCstPIS = new DadoString();
    dadoCstPIS.setValor(getCstPIS());
    dadoItemKitNCM.setCstPIS(dadoCstPIS);
    DadoCSIBigDecimal dadoAliquotaCOFINS = new DadoCSIBigDecimal();
    dadoAliquotaCOFINS.setValor(getAliquotaCOFINS());
    dadoItemKitNCM.setAliquotaCOFINS(dadoAliquotaCOFINS);
    DadoString dadoCstCOFINS = new DadoString();
    dadoCstCOFINS.setValor(getCstCOFINS());
    dadoItemKitNCM.setCstCOFINS(dadoCstCOFINS);
    DadoString dadoOrigemProduto = new DadoString();
    dadoOrigemProduto.setValor(getCodigoOrigemProduto());
    dadoItemKitNCM.setCodigoOrigemProduto(dadoOrigemProduto);
    DadoLong dadoCodigoReceita = new DadoLong();
    dadoCodigoReceita.setValor(getCodigoReceitaFederal());
    dadoItemKitNCM.setCodigoReceita(dadoCodigoReceita);
    DadoLong dadoCodigoPortaria = new DadoLong();
    dadoCodigoPortaria.setValor(getCodigoPortaria());
    dadoItemKitNCM.setCodigoPortaria(dadoCodigoPortaria);
    DadoString dadoFlagMensagemPortariaPPB = new DadoString();
    dadoFlagMensagemPortariaPPB.setValor(getFlagMensagemPortariaPPB());
    dadoItemKitNCM.setFlagMensagemPortariaPPB(dadoFlagMensagemPortariaPPB);
    DadoString dadoFlagMensagemCodigoPortaria = new DadoString();
    dadoFlagMensagemCodigoPortaria.setValor(getFlagMensagemCodigoPortaria());
    dadoItemKitNCM.setFlagMensagemCodigoPortaria(dadoFlagMensagemCodigoPortaria);
    DadoString dadoMensagemCodigoPortaria = new DadoString();
    dadoMensagemCodigoPortaria.setValor(getMensagemCodigoPortaria());
    dadoItemKitNCM.setMensagemCodigoPortaria(dadoMensagemCodigoPortaria);
    DadoString dadoMensagemPortariaPPB = new DadoString();
    dadoMensagemPortariaPPB.setValor(getMensagemPortariaPPB());
    dadoItemKitNCM.setMensagemPortariaPPB(dadoMensagemPortariaPPB);
    return dadoItemKitNCM;
  }

  /**
   * Called only from the no-argument constructor.
   */
  private void inicializaAtributos()
  {
    // When bit 0x2 of ODIObjectState is set, the object itself is marked dirty before its array
    // fields are replaced.
    if ((ODIObjectState & 0x2) != 0)
      com.odi.ObjectStore.dirty(this);

    // Allocating exactly 11 slots here is what puts every POS_ index from 0 to 10 in range for the
    // getters' length checks.
    atributosObject = new Object[11];
    // Each element write is preceded by dirty on the same array, the same order the setters use.
    Object[] objetos = atributosObject; com.odi.ObjectStore.dirty(objetos);
    objetos[POS_DESC_KIT] = "";
    objetos = atributosObject; com.odi.ObjectStore.dirty(objetos);
    objetos[POS_VALOR_REFERENCIA] = CSIBigDecimal.ZERO;
    objetos = atributosObject; com.odi.ObjectStore.dirty(objetos);
    objetos[POS_ALIQUOTA_PIS] = CSIBigDecimal.ZERO;
    objetos = atributosObject; com.odi.ObjectStore.dirty(objetos);
    objetos[POS_CST_PIS] = "";
    objetos = atributosObject; com.odi.ObjectStore.dirty(objetos);
    objetos[POS_ALIQUOTA_COFINS] = CSIBigDecimal.ZERO;
    objetos = atributosObject; com.odi.ObjectStore.dirty(objetos);
    objetos[POS_CST_COFINS] = "";
    objetos = atributosObject; com.odi.ObjectStore.dirty(objetos);
    objetos[POS_COD_ORIGEM_PRODUTO] = "";
    objetos = atributosObject; com.odi.ObjectStore.dirty(objetos);
    objetos[POS_FLAG_MENSAGEM_PORTARIA_PPB] = "";
    objetos = atributosObject; com.odi.ObjectStore.dirty(objetos);
    objetos[POS_FLAG_MENSAGEM_CODIGO_PORTARIA] = "";
    objetos = atributosObject; com.odi.ObjectStore.dirty(objetos);
    objetos[POS_MENSAGEM_PORTARIA_PPB] = "";
    objetos = atributosObject; com.odi.ObjectStore.dirty(objetos);
    objetos[POS_MENSAGEM_CODIGO_PORTARIA] = "";
    // Four zeroed longs, one per POS_LONG constant.
    atributosLong = new long[4];
    long[] longs = atributosLong; com.odi.ObjectStore.dirty(longs);
    longs[POS_LONG_COD_KIT] = 0L;
    longs = atributosLong; com.odi.ObjectStore.dirty(longs);
    longs[POS_LONG_NCM] = 0L;
    longs = atributosLong; com.odi.ObjectStore.dirty(longs);
    longs[POS_LONG_COD_RECEITA_FEDERAL] = 0L;
    longs = atributosLong; com.odi.ObjectStore.dirty(longs);
    longs[POS_LONG_COD_PORTARIA] = 0L;
  }

  /**
   * Calls each of the fifteen getters once and discards the results, so this object and both
   * arrays are fetched.
   */
  public void touch()
  {
    getCodigoKit();
    getDescricaoKit();
    getValorReferencia();
    getAliquotaPIS();
    getCstPIS();
    getAliquotaCOFINS();
    getCstCOFINS();
    getNcm();
    getCodigoOrigemProduto();
    getCodigoReceitaFederal();
    getCodigoPortaria();
    getFlagMensagemPortariaPPB();
    getFlagMensagemCodigoPortaria();
    getMensagemCodigoPortaria();
    getMensagemPortariaPPB();
  }

  /**
   * Appending an empty string adds nothing. An NCM of 1234 yields "1234", and a missing long array
   * yields "0".
   */
  public String getNCMString()
  {
    return new StringBuffer().append(getNcm()).append("").toString();
  }

  /**
   * Loads the three array references from the store's generic object. Field numbers 1, 2 and 3
   * follow the same boolean, long, Object order as the field list in ItemKitNCMClassInfo.
   */
  public void initializeContents(com.odi.GenericObject object)
  {
    atributosBoolean = ((boolean[])object.getArrayField(1, myOdiClassInfoInstance));

    atributosLong = ((long[])object.getArrayField(2, myOdiClassInfoInstance));

    atributosObject = ((Object[])object.getArrayField(3, myOdiClassInfoInstance));

    // Superclass contents are loaded after this class's own arrays, the same order flushContents
    // uses when writing.
    super.initializeContents(object);
  }

  /**
   * Writes the arrays back under the same field numbers that initializeContents reads, so the two
   * methods must change together.
   */
  public void flushContents(com.odi.GenericObject object)
  {
    object.setArrayField(1, atributosBoolean, myOdiClassInfoInstance);

    object.setArrayField(2, atributosLong, myOdiClassInfoInstance);

    object.setArrayField(3, atributosObject, myOdiClassInfoInstance);

    super.flushContents(object);
  }

  /**
   * Nulls the three array references before the superclass clears its own. Until they are loaded
   * again, the getters' null checks make them return 0, "" or null.
   */
  public void clearContents()
  {
    atributosBoolean = null;

    atributosLong = null;

    atributosObject = null;

    super.clearContents();
  }
  static {

    // Looks the class info up by its fully qualified class name, so this string must follow any
    // rename or package move.
    myOdiClassInfoInstance = com.odi.ClassInfo.get("com.fensaro.info.produtos.kit.ItemKitNCM");
  }
}
