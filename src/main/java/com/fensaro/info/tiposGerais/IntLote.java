/*
 * Transmissible batch contract holding a date and a sequence number.
 */
package com.fensaro.info.tiposGerais;

import com.fensaro.info.datas.Data;

public interface IntLote extends IntObjetoTransmissivel
{
	Data getData();
	int getSequencial();
	void setData(Data data);
	void setSequencial(int sequencial);
}
